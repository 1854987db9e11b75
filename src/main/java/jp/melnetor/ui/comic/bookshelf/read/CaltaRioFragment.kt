/*
 * Shows the read-history list and switches it between a default and an edit mode held in
 * CaltaRioViewModel. The menu item, back press and onPause each set the mode directly and then
 * dispatch a CaltaRioEvent so the view model can act on it. Loading is also started by events from
 * onViewCreated, onResume and the adapter's retry button. LiveData observers registered in
 * onViewCreated pass emptiness, list, loading and mode changes back into this fragment.
 */
package jp.melnetor.ui.comic.bookshelf.read

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import dagger.android.support.AndroidSupportInjection
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.comic.ui.ReadFlags
import app.navigation.ScreenNavigator
import app.paging.PaginationAdapter
import app.paging.SafeClickListener
import app.reward.autoCleared
import app.search.mode.SearchEditMode
import feature.bookshelf.read.ReadComicsBinding
import javax.inject.Inject
import jp.melnetor.R
import caltario.ComicListObserver
import caltario.EditingObserver
import caltario.ModeObserver
import caltario.ItemClickListener
import caltario.CaltaRioEvent
import caltario.CaltaRioViewModel
import caltario.ReadHistoryItem
import caltario.StateObserver

class CaltaRioFragment : Fragment(R.layout.fragment_read_comics) {
    /**
     * ViewModelを生成するクラス。
     */
    @Suppress("LateinitUsage")
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var comicDetailRouter: ScreenNavigator

    @Inject
    lateinit var bookShelfRefreshManager: ReadFlags

    /**
     * ViewModel。
     */
    val viewModel: CaltaRioViewModel by viewModels { viewModelFactory }

    /**
     * RecyclerView用のAdapter
     */
    val autoClearedAdapter: PaginationAdapter by autoCleared {
        // The adapter is rebuilt after the view is destroyed, and its retry action reaches the
        // view model only as a Retry event.
        PaginationAdapter {
            viewModel.events.dispatch(CaltaRioEvent.Retry)
        }
    }

    /**
     * BackPressHandlerクラス
     */
    val backPressedCallback =
        object : OnBackPressedCallback(false) {
            // Starts disabled, because of the false above. When enabled and back is pressed in
            // EDIT mode, it returns to DEFAULT and cancels the edit. It then always disables
            // itself, so the next back press gets the normal handling.
            override fun handleOnBackPressed() {

                if (viewModel.mode.value == SearchEditMode.EDIT) {
                    viewModel.mutableMode.value = SearchEditMode.DEFAULT
                    viewModel.events.dispatch(CaltaRioEvent.CancelEdit)
                }
                // 自身のコールバックを無効にする
                isEnabled = false
            }
        }

    override fun onAttach(context: Context) {
        // Injection must happen before super.onAttach and before the lazy viewModel reads
        // viewModelFactory.
        AndroidSupportInjection.inject(this)

        super.onAttach(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_bookshelf, menu)
    }

    @Suppress("ReturnCount", "WhenWithOnlyElse")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_text -> {
                // Toggles the mode: DEFAULT goes to EDIT and starts the edit, while EDIT goes to
                // DEFAULT and completes it. Any other mode value does nothing.
                when (viewModel.mode.value) {
                    SearchEditMode.DEFAULT -> {
                        viewModel.mutableMode.value = SearchEditMode.EDIT
                        viewModel.events.dispatch(CaltaRioEvent.StartEdit)
                    }
                    SearchEditMode.EDIT -> {
                        viewModel.mutableMode.value = SearchEditMode.DEFAULT
                        viewModel.events.dispatch(CaltaRioEvent.CompleteEdit)
                    }
                    else -> Unit
                }
            }
        }
        // Returns false even for menu_text, so the selection is not reported as consumed.
        return false
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen while editing discards the edit with CancelEdit instead of completing
        // it.
        if (viewModel.mode.value == SearchEditMode.EDIT) {
            viewModel.mutableMode.value = SearchEditMode.DEFAULT
            viewModel.events.dispatch(CaltaRioEvent.CancelEdit)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // DEFAULT_VALUE is used as index 0, so this expects the inflated menu to have at least one
        // item. Its title shows the action the next tap will take.
        menu.getItem(DEFAULT_VALUE).isVisible = true
        when (viewModel.mode.value) {
            SearchEditMode.DEFAULT -> menu.getItem(DEFAULT_VALUE).title = getString(R.string.delete_menu)
            SearchEditMode.EDIT -> menu.getItem(DEFAULT_VALUE).title = getString(R.string.complete_menu)
            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()

        // When the shared unlocked flag is set, a full Load runs and the flag is cleared; every
        // other resume dispatches Reload.
        if (this.bookShelfRefreshManager.unlocked) {
            viewModel.events.dispatch(CaltaRioEvent.Load)
            bookShelfRefreshManager.unlocked = false
        } else {
            viewModel.events.dispatch(CaltaRioEvent.Reload)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding: ReadComicsBinding = ReadComicsBinding.bind(view)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // RecyclerView
        binding.recyclerView.adapter = autoClearedAdapter

        // スワイプリフレッシュ表示の定義
        binding.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            binding.recyclerView.canScrollVertically(-1)
        }

        // Each observer receives this fragment and is tied to the view lifecycle, so it is removed
        // when the view is destroyed.
        viewModel.isEmpty.observe(viewLifecycleOwner, EditingObserver(this))
        viewModel.caltaRio.observe(viewLifecycleOwner, ComicListObserver(this))
        viewModel.loadingState.observe(viewLifecycleOwner, StateObserver(this))
        viewModel.mode.observe(viewLifecycleOwner, ModeObserver(this))

        // Tied to the view lifecycle, so the callback is removed with the view and added again on
        // the next onViewCreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        viewModel.events.dispatch(CaltaRioEvent.Load)
    }

    /** アイテムのクリックをハンドルするクラス */
    val defaultItemClickListener = SafeClickListener { item, view ->
        val readHistoryItem = item as ReadHistoryItem
        // The cast throws if the clicked item is not a ReadHistoryItem. Its key and the clicked
        // view are passed for the detail transition.
        comicDetailRouter.openWithTransition(
            requireActivity(),
            readHistoryItem.key,
            view,
        )
    }

    /**
     * Built with this fragment as an alternative to defaultItemClickListener.
     */
    val editItemClickListener = ItemClickListener(this)

    companion object {
        // Index of the menu item whose visibility and title onPrepareOptionsMenu sets.
        const val DEFAULT_VALUE = 0
    }
}
