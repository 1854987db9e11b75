/*
 * Shows the user's favorite comics as a paged Firestore list and lets them pick several to delete.
 * The first tap on the delete menu item enters selection mode. A second tap either deletes the
 * chosen ids through the view model or leaves the mode. The adapter's selection flag, the menu
 * title and the back callback are kept in step by these paths and by exitSelectionMode. Across
 * pause and resume the fragment remembers whether selection mode was on and applies
 * bookShelfRefreshManager.purchased, which it clears on every resume.
 */
package jp.melnetor.ui.comic.bookshelf.favorite

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import dagger.android.support.AndroidSupportInjection
import androidx.appcompat.app.AlertDialog as b_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.comic.ui.ReadFlags
import melvizo.FavoriteListScrollUpCallback as FavoriteCallback
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import databinding.FragmentFavoriteComicsBinding
import app.favorite.FavoriteComicRepository
import melvizo.FavoriteComicClickHandler
import melvizo.MelviZoViewModel
import melvizo.FavoriteObserver
import javax.inject.Inject
import jp.melnetor.R
import jp.melnetor.data.firestore.FavoriteComic
import kotlinx.coroutines.launch
import app.navigation.ScreenNavigator
import util.Assertions

class MelviZoFragment : Fragment(R.layout.fragment_favorite_comics) {
    private val viewModel by viewModels<MelviZoViewModel> { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var favoriteRepository: FavoriteComicRepository

    @Inject
    lateinit var bookShelfRefreshManager: ReadFlags

    @Inject
    lateinit var config: ScreenNavigator

    private var adapter: FavoriteComicAdapter? = null
    var dialog: b_2? = null
    private var wasInSelectionMode = false
    /**
     * Disabled until selection mode is entered, so back presses otherwise go to normal navigation.
     * While enabled, back leaves selection mode with a plain redraw.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val adapter = this@MelviZoFragment.adapter
            if (adapter != null && adapter.isSelectionMode) {
                exitSelectionMode(false)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_favorite_comics, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Before the view exists or after it is destroyed, the menu stays as inflated.
        val adapter = adapter ?: return
        val isSelectionMode = adapter.isSelectionMode
        menu.getItem(0).run {
            isVisible = true
            title = getString(if (isSelectionMode) R.string.favorite_comics_menu_complete else R.string.favorite_comics_menu_delete)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                // The click is still consumed when there is no view.
                val adapter = adapter ?: return@onOptionsItemSelected true
                if (adapter.isSelectionMode.not()) {
                    adapter.isSelectionMode = true
                    // Selections left from an earlier session are dropped, and the redraw lets
                    // every row pick up the new mode.
                    adapter.selectedIds.clear()
                    adapter.notifyDataSetChanged()
                    activity?.invalidateOptionsMenu()
                    // Enabled here and disabled again in exitSelectionMode, so back is only
                    // intercepted while selecting.
                    backPressedCallback.isEnabled = true
                } else {
                    val selectedComics = adapter.selectedIds
                    if (selectedComics.isNullOrEmpty()) {
                        exitSelectionMode(false)
                    } else {
                        val viewModel = viewModel
                        // Skip while a previous deletion is still running
                        if (!Assertions.isActive(viewModel.deleteJob)) {
                            viewModel.deleteJob = viewModel.viewModelScope.launch {
                                viewModel.deleteFavorites(selectedComics)
                            }
                        }
                    }
                }
                return true
            }
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // Saved so that onResume can tell whether to leave selection mode.
        wasInSelectionMode = adapter?.isSelectionMode ?: false
    }

    override fun onResume() {
        super.onResume()
        if (wasInSelectionMode) {
            // While a deletion is still running, selection mode is kept as it is.
            if (!Assertions.isActive(viewModel.deleteJob)) {
                val purchased = bookShelfRefreshManager.purchased
                exitSelectionMode(purchased)
            }
        } else {
            val purchased = bookShelfRefreshManager.purchased
            if (purchased) {
                adapter?.refresh()
            }
        }
        // Both flags are consumed on each resume, so one purchase triggers at most one refresh.
        wasInSelectionMode = false
        bookShelfRefreshManager.purchased = false
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the @Inject fields are set before any other
        // lifecycle work. setHasOptionsMenu makes the menu callbacks above run.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the adapter dropped, the menu, back and resume handling skip all list work until
        // the next view is created.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentFavoriteComicsBinding.bind(view)
        binding.lifecycleOwner = viewLifecycleOwner

        // Pages of 20 documents, with placeholders off.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(20)
            .build()
        val options = FirestorePagingOptions.Builder<FavoriteComic>()
            .setLifecycleOwner(viewLifecycleOwner)
            .setQuery(favoriteRepository.getFavoritesCollection(), config, FavoriteComic::class.java)
            .build()
        adapter = FavoriteComicAdapter(requireContext(), options, FavoriteComicClickHandler(this))
        binding.setAdapter(adapter)
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnChildScrollUpCallback(FavoriteCallback(binding))

        viewModel.favorites.observe(viewLifecycleOwner, FavoriteObserver(this))
        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    /**
     * With no adapter, the menu and back callback are still reset. purchased chooses refresh() over a
     * plain redraw.
     */
    fun exitSelectionMode(purchased: Boolean) {
        val adapter = adapter
        if (adapter != null) {
            adapter.isSelectionMode = false
            adapter.selectedIds.clear()
            if (purchased) {
                adapter.refresh()
            } else {
                adapter.notifyDataSetChanged()
            }
        }
        activity?.invalidateOptionsMenu()
        backPressedCallback.isEnabled = false
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
