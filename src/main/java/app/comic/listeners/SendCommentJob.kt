/*
 * Posts the pending comment for the view model's target, then records the target as posted and
 * signals sendCompleted. Any exception goes to handleError and skips the record, and loadingState
 * is reset in every case.
 */
package app.comic.listeners

import app.model.PostedComment
import jp.melnetor.ui.comic.comments.CommentSendViewModel as ComicCommentSendViewModel
import kotlinx.coroutines.delay

suspend fun sendComment(viewModel: ComicCommentSendViewModel) {
  viewModel.loadingState.value = true
  try {
    val api = viewModel.commentsApi
    val targetId = viewModel.targetId
    val message = viewModel.pendingMessage.value ?: ""
    api.postComment(targetId, message)

    // 投稿APIの完了後、少し待ってから投稿済みとして記録する。
    delay(1000)

    viewModel.commentDao.insert(PostedComment(viewModel.targetId))
    viewModel.sendCompleted.value = Unit
  } catch (e: Exception) {
    viewModel.handleError(e)
  } finally {
    viewModel.loadingState.value = false
  }
}
