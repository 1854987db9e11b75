/*
 * Shows a paged list of comments for one source and forwards user actions to
 * ComicCommentsViewModel. The view model is created lazily through CommentsViewModelFactoryImpl,
 * which reads sourceId and viewModelFactory back from this fragment. onViewCreated binds the
 * layout, wires the list and buttons, attaches every observer to the view lifecycle, and only then
 * sends InitialLoadAction. Likes are written into the view model's list at once and sent in the
 * background. Reports first ask for confirmation and then hand the comment id to the dialog's
 * continuation.
 */
package jp.melnetor.ui.comic.comments

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import app.comic.listeners.ClickHandler
import app.comic.listeners.CommentListObserver
import app.comic.listeners.CommentsObserver
import app.comic.listeners.CommentUiModel
import app.comic.listeners.ErrorDialogObserver
import app.comic.listeners.FragmentClickListener
import app.purchase.ClickListener
import app.comic.listeners.KeyboardHideObserver
import app.comic.listeners.LikeListener
import app.comic.listeners.NoChangeItemAnimator
import app.comic.listeners.ProgressObserver2
import app.comic.listeners.CommentActionListener as ReportActionContinuation
import app.comic.listeners.ReportCompleteObserver
import app.comic.listeners.ReportListener
import app.comments.CommentListBaseBinding as FragmentComicCommentsBinding
import app.paging.PaginationAdapter
import app.reward.CoroutineDispatchers
import app.reward.TranslateYTransition as ListScrollState
import app.reward.autoCleared
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import analytics.ScreenInfo
import appprefs.UserStore
import com.google.android.material.transition.MaterialSharedAxis
import jp.melnetor.R
import kotlinx.coroutines.launch

class ComicCommentsFragment(
    val sourceId: Int,
    val dispatchers: CoroutineDispatchers,
    val viewModelFactory: ComicCommentsViewModel.Factory,
    val userPrefs: UserStore
) : Fragment(R.layout.fragment_comic_comments), ReportListener, LikeListener, ScreenInfo {
    /**
     * Returned as screenName; bundle is always null, so no extra screen data goes with it.
     */
    private val trackingPath: String = "comic/comment"
    /**
     * Created on first access of viewModel. The factory reads constructor fields, so they must be
     * set before the first access.
     */
    private val viewModelDelegate = viewModels<ComicCommentsViewModel> {
        CommentsViewModelFactoryImpl(this)
    }
    val viewModel: ComicCommentsViewModel
        get() = viewModelDelegate.value

    override val screenName: String get() = trackingPath

    override val bundle: Bundle? get() = null

    interface Factory

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The retry callback asks for a reload by setting RetryAction, the same way the first load
     * sets InitialLoadAction.
     */
    val commentAdapter = autoCleared {
        PaginationAdapter(
            onRetry = {
                viewModel.actions.value = CommentsAction.RetryAction
            }
        )
    }

    /**
     * Set to null in onDestroyView so that no menu is kept after the view it belongs to is gone.
     */
    var popupMenu: PopupMenu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared-axis Z transition with forward set to false, applied only to the comments_root
        // view.
        val transition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        transition.addTarget(R.id.comments_root)
        enterTransition = transition
    }

    override fun onDestroyView() {
        popupMenu = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentComicCommentsBinding.bind(view)

        binding.viewModel = this.viewModel
        // Needed so that LiveData used in binding expressions updates the layout while the view is
        // alive.
        binding.lifecycleOwner = this.viewLifecycleOwner

        binding.toolbar.setNavigationOnClickListener(ClickListener(1, this))

        val content = binding.recyclerView
        content.adapter = commentAdapter.value
        content.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        content.itemAnimator = NoChangeItemAnimator()

        binding.fab.setOnClickListener(ClickHandler(0, this))

        // Pull-to-refresh starts only when the list cannot scroll further up (direction -1), that
        // is, when it is at the top.
        binding.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            content.canScrollVertically(-1)
        }

        binding.retryButton.setOnClickListener(FragmentClickListener(0, this))

        // Each observer is tied to viewLifecycleOwner, so it detaches when the view is destroyed
        // and is attached again when the view is recreated.
        viewModel.pageState.observe(viewLifecycleOwner, CommentListObserver(this))

        // A new scroll state is made for each view and given only to the comments observer.
        val scrollState = ListScrollState()

        viewModel.comments.observe(viewLifecycleOwner, CommentsObserver(content, scrollState, this))

        viewModel.progress.observe(viewLifecycleOwner, ProgressObserver2(this))

        viewModel.errorDialog.observe(viewLifecycleOwner, ErrorDialogObserver(this))

        viewModel.keyboardHide.observe(viewLifecycleOwner, KeyboardHideObserver(this))

        viewModel.reportComplete.observe(viewLifecycleOwner, ReportCompleteObserver(view, this))

        // Sent after all observers are attached, so the first results reach them. A recreated view
        // sends it again.
        viewModel.actions.value = CommentsAction.InitialLoadAction
    }

    override fun onLike(commentId: String) {
        val items = viewModel.commentItems.value?.first ?: return
        // The view model's own list, which a later page or retry adds to, so the like stays.
        val list = items as MutableList<CommentUiModel>
        // Matches only a comment that is not yet liked, so a second like on the same comment does
        // nothing. Example: likeCount 4 becomes 5 with isLiked true.
        val index = list.indexOfFirst { it.id == commentId && !it.isLiked }
        if (index == -1) return
        // Show the like right away, then send it in the background.
        val comment = list[index]
        // The item is replaced with a copy; the rows are rebuilt from the list that is set again.
        list[index] = comment.copy(likeCount = comment.likeCount + 1, isLiked = true)
        viewModel.commentItems.value = Pair(list, false)
        // Runs in the view model's scope, so the send continues after this view is gone. Nothing
        // here undoes the local change if the send fails.
        viewModel.viewModelScope.launch {
            viewModel.sendLike(commentId)
        }
    }

    override fun onReport(commentId: String) {
        // Only the yes button acts, passing this fragment and commentId on. No just closes the
        // dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.report_dialog_message))
            .setPositiveButton(R.string.yes, ReportActionContinuation(this, commentId))
            .setNegativeButton(R.string.no, null)
            .show()
    }
}
