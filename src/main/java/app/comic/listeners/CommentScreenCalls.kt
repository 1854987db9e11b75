package app.comic.listeners

import app.paging.LoadState
import app.paging.PaginationAdapter
import com.xwray.groupie.Group
import jp.melnetor.ui.comic.comments.ComicCommentsFragment
import jp.melnetor.ui.comic.comments.ComicCommentsViewModel
import jp.melnetor.util.ProgressDialogFragment
import kotlinx.coroutines.channels.BroadcastChannel

// The forms in which the comment screens' listeners call members that stand under other names.

fun ComicCommentsFragment.getViewModel(): ComicCommentsViewModel = viewModel

suspend fun reportComment(viewModel: ComicCommentsViewModel, commentId: String) =
    viewModel.reportCommentInternal(commentId)

/** Hands the guideline dialog's result to the caller waiting in showAsSuspendable. */
fun BroadcastChannel<Int>.onResult(result: Int) {
    trySend(result)
}

fun PaginationAdapter.setLoadState(state: LoadState) {
    loadState = state
}

fun PaginationAdapter.submitGroups(groups: Collection<Group>) = update(groups)

fun ProgressDialogFragment.Companion.show(fragmentManager: androidx.fragment.app.FragmentManager, message: String, cancelable: Boolean) =
    ProgressDialogFragment.ProgressDialogHelper.show(fragmentManager, message, cancelable)

fun ProgressDialogFragment.Companion.dismiss(fragmentManager: androidx.fragment.app.FragmentManager) =
    ProgressDialogFragment.ProgressDialogHelper.dismiss(fragmentManager)

suspend fun jp.melnetor.ui.comic.comments.ComicCommentGuidelineFragment.awaitResult(
    fragmentManager: androidx.fragment.app.FragmentManager, tag: String?
): Int = showAsSuspendable(fragmentManager, tag)

// The welcome screen's top router and user store, as kind 2 of CommentSendClickDispatcher reads them.
val jp.melnetor.ui.welcome.WelcomeActivity.topRouter get() = homeRouter
val jp.melnetor.ui.welcome.WelcomeActivity.userPrefs get() = tracker
