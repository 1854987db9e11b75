/*
 * Shows featured comics as a grid of titled sections with a collapsible toolbar search, and drives
 * a login reward flow whose states turn into progress and alert dialogs. Feature data flows from
 * the fragment-scoped ComicTopViewModel into the adapter's root section. The reward flow runs on
 * the activity-scoped AlvoTecViewModel, whose job this fragment launches and cancels. A single
 * tagged progress dialog is shared by the loading and reward states. onCreate attaches the data
 * observers and starts the request, onViewCreated wires the list, search and back handling, and
 * onPause/onResume park and restore the back callback.
 */
package jp.melnetor.ui.comic.top

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import analytics.ScreenInfo
import analytics.TrackingListener
import androidx.core.os.bundleOf
import coroutines.launch
import kotlinx.coroutines.launch
import app.databinding2.FragmentComicTopBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jp.melnetor.R
import jp.melnetor.util.ProgressDialogFragment
import app.alvotec.ComicHeaderItem
import app.alvotec.ComicImageItem
import app.alvotec.ComicTopAdapter
import app.alvotec.ComicTopItem as ComicTopSection
import app.alvotec.DividerItem
import app.alvotec.DialogClickListener
import app.alvotec.AlvoTecObserver
import app.alvotec.SearchQueryListener
import app.alvotec.ShowAlvoTecCoroutine
import app.navigation.ScreenNavigator
import app.reward.CanceledResultListener
import reward.WrappedClickListener as ClickListenerWrapper
import app.reward.autoCleared
import app.comic.search.ComicTopSearchViewModel
import com.xwray.groupie.Section as ComicSection

/**
 * ComicTopFragment displays the top page (featured comic).
 */
class ComicTopFragment(
    private val comicDetailRouter: ScreenNavigator,
    private val viewModelFactory: ViewModelProvider.Factory,
    private val eventTracker: TrackingListener
) : Fragment(R.layout.fragment_comic_top), ScreenInfo {
    /**
     * Scoped to this fragment and built by the injected factory; it also observes the lifecycle,
     * registered in onCreate.
     */
    private val comicTopViewModel: ComicTopViewModel by viewModels { viewModelFactory }
    /**
     * Held as a Lazy rather than a delegate, so callers read it through value; the binding uses it
     * as uiState.
     */
    val sharedViewModel = viewModels<ComicTopSearchViewModel> { viewModelFactory }

    /**
     * Activity-scoped, so the reward state and its job are shared with other fragments of the same
     * activity and outlive this fragment.
     */
    val alvoTecViewModel = activityViewModels<AlvoTecViewModel> { viewModelFactory }

    /**
     * Built from the router passed to the constructor; its rootSection receives the feature
     * sections.
     */
    private val listAdapter: ComicTopAdapter by autoCleared { ComicTopAdapter(comicDetailRouter) }
    
    /**
     * True only when onCreate gets no saved state, so false after the fragment is recreated from
     * saved state.
     */
    var isFirstCreate: Boolean = true

    /** Whether the next time the login reward is due opens its dialog (see AlvoTecObserver). */
    var firstLoad: Boolean = false

    /**
     * Screen identifier reported through ScreenInfo; the bundle getter below returns no extra
     * parameters.
     */
    override val screenName: String = "comic/top"

    /**
     * Starts disabled, so back presses pass through until something enables it; when enabled, back
     * collapses the search box instead of leaving the screen.
     */
    val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            searchMenuItem?.collapseActionView()
        }
    }

    override val bundle: Bundle?
        get() = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // A null bundle means a fresh creation rather than a restore.
        isFirstCreate = bundle == null

        // Cancelling the progress dialog cancels the running reward job, so the user can abandon
        // the cancelable loading step.
        childFragmentManager.setFragmentResultListener(
            "ProgressDialogFragment", this, CanceledResultListener {
                alvoTecViewModel.value.alvoTecJob?.cancel(null)
            }
        )

        lifecycle.addObserver(comicTopViewModel)

        // Observed on the fragment lifecycle, so it is attached once per fragment instance.
        // Features with no items are dropped. Each remaining feature becomes a header, its image
        // items and a divider. For example, three features with one empty produce two sections.
        comicTopViewModel.features.observe(this) { features: ComicTopSection ->
            val adapter = listAdapter
            adapter.rootSection.update(
                features.featureItems.filter { it.items.isNotEmpty() }.map { feature ->
                    ComicSection().apply {
                        setHeader(ComicHeaderItem(feature.featurePath, feature.title))
                        update(feature.items.map { ComicImageItem(it, adapter.comicClickListener) })
                        setFooter(DividerItem())
                    }
                }
            )
        }

        alvoTecViewModel.value.state.observe(this) { state: AlvoTecState ->
            if (state == AlvoTecState.Idle) {
                // showProgress adds nothing if a progress dialog is already showing, so repeated
                // Idle states leave one dialog.
                showProgress(getString(R.string.loading_login_reward_message), cancelable = true)
                val viewModel = alvoTecViewModel.value
                val job = viewModel.alvoTecJob
                // Start the login reward flow unless it is already running
                if (job == null || !job.isActive) {
                    viewModel.logger.log("[AlvoTecViewModel]: showAlvoTec()")
                    viewModel.alvoTecJob =
                        viewModel.viewModelScope.launch(block = ShowAlvoTecCoroutine(viewModel, null))
                }
            } else if (state == AlvoTecState.AllRewardsDone) {
                hideProgress()
            } else if (state is AlvoTecState.ErrorDialog) {
                hideProgress()
                MaterialAlertDialogBuilder(requireActivity()).apply {
                    setTitle(state.title);
                    setMessage(state.message)
                    setPositiveButton(android.R.string.ok, null)
                    show()
                }
            } else if (state is AlvoTecState.ErrorToast) {
                // The OK button only dismisses the dialog.
                val dialog = MaterialAlertDialogBuilder(requireActivity())
                dialog.setMessage(state.message).setPositiveButton(android.R.string.ok, null)
                dialog.show()
            } else if (state is AlvoTecState.RetryPrompt) {
                val dialog = MaterialAlertDialogBuilder(requireActivity())
                // Retry goes through DialogClickListener with this fragment; Cancel only
                // dismisses.
                dialog.setMessage(state.message).setPositiveButton(
                    R.string.retry, DialogClickListener(0, this)
                ).setNegativeButton(R.string.cancel, null)
                dialog.show()
            } else if (state == AlvoTecState.RewardClaimed) {
                val dialog = MaterialAlertDialogBuilder(requireActivity())
                dialog.setTitle(R.string.login_reward_success_title)
                    .setMessage(R.string.login_reward_success_message)
                    .setPositiveButton(android.R.string.ok, null)
                dialog.show()
                // Called once the success dialog is shown.
                eventTracker.onReset()
            } else if (state is AlvoTecState.LoadingState) {
                // If a cancelable dialog from the Idle step is still showing, it stays as is,
                // keeping its message and cancelability, because showProgress skips existing
                // dialogs.
                if (state.loading) {
                    showProgress(getString(R.string.connecting), cancelable = false)
                } else {
                    hideProgress()
                }
            }
        }

        // Runs after both observers are attached.
        comicTopViewModel.request()
    }

    private var searchMenuItem: MenuItem? = null
    /**
     * Set only when onPause found the callback enabled, so onResume re-enables it only in that
     * case.
     */
    private var callbackWasEnabled: Boolean = false

    /**
     * Dropping the cached item after the view goes means the back callback and search button see
     * null and do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clear cached searchMenuItem
        searchMenuItem = null
    }

    override fun onPause() {
        super.onPause()
        // Remember whether the callback was enabled and disable it while paused
        if (backPressCallback.isEnabled) {
            callbackWasEnabled = true
            backPressCallback.isEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Enable callback if it was enabled when paused
        if (callbackWasEnabled) {
            callbackWasEnabled = false
            backPressCallback.isEnabled = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets the data binding variables, with the view lifecycle as owner so bound LiveData
        // stops updating once the view is destroyed.
        val binding = FragmentComicTopBinding.bind(view).apply {
            viewModel = comicTopViewModel
            lifecycleOwner = viewLifecycleOwner
            uiState = sharedViewModel.value
        }

        // On back pressed, hide the search box
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback
        )

        // Initialize Fragment UI
        binding.comicList.apply {
            // Span count and lookup come from the adapter, so each item's own span size sets its
            // width in the grid.
            layoutManager = GridLayoutManager(view.context, listAdapter.spanCount).apply {
                spanSizeLookup = listAdapter.spanSizeLookup
            }
            adapter = listAdapter
        }

        // The local shadows the field; apply also stores the item in the field for the back
        // callback and the search button.
        val searchMenuItem = binding.toolbar.menu.findItem(R.id.search)
            .apply { this@ComicTopFragment.searchMenuItem = this }
        val searchView = searchMenuItem.actionView as SearchView
        searchView.apply {
            // Without this cap the expanded SearchView would not fill the toolbar's width.
            maxWidth = Int.MAX_VALUE
            setOnQueryTextListener(SearchQueryListener(this@ComicTopFragment))
        }
        searchMenuItem.setOnActionExpandListener(SearchExpandListener(this@ComicTopFragment))

        // canScrollVertically(-1) is true while the list can still scroll up, so pull-to-refresh
        // starts only when the list is at its top.
        binding.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            binding.comicList.canScrollVertically(-1)
        }
        binding.searchButton.setOnClickListener(ClickListenerWrapper {
            this@ComicTopFragment.searchMenuItem?.expandActionView()
        })

        // Observed on the view lifecycle, so the observer is attached again each time the view is
        // recreated.
        comicTopViewModel.visibleDistinct.observe(
            viewLifecycleOwner,
            AlvoTecObserver(this@ComicTopFragment)
        )
    }

    /**
     * The tag keeps at most one progress dialog; message and cancelable reach it through its
     * arguments.
     */
    private fun showProgress(message: String, cancelable: Boolean) {
        childFragmentManager.apply {
            if (findFragmentByTag("progress_dialog") == null) {
                ProgressDialogFragment().apply {
                    arguments = bundleOf(
                        "message" to message,
                        "cancelable" to cancelable
                    )
                }.show(this, "progress_dialog")
            }
        }
    }

    /**
     * Does nothing when no dialog has the tag or when the tagged fragment is not a
     * ProgressDialogFragment.
     */
    private fun hideProgress() {
        childFragmentManager.findFragmentByTag("progress_dialog")?.let {
            if (it is ProgressDialogFragment) {
                it.dismiss()
            }
        }
    }

    companion object {
        const val INITIAL_INDEX: Int = 0
    }
}
