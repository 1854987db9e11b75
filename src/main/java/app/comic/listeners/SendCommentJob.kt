package app.comic.listeners

import app.model.PostedComment
import jp.melnetor.ui.comic.comments.ComicCommentSendViewModel
import kotlinx.coroutines.delay

suspend fun sendComment(viewModel: ComicCommentSendViewModel) {
  viewModel.loadingState.k(true)
  try {
    val api = viewModel.commentsApi
    val targetId = viewModel.targetId
    // A null pending message is posted as an empty string.
    val message = viewModel.pendingMessage.d() ?: ""
    api.postComment(targetId, message)

    // 投稿APIの完了後、少し待ってから投稿済みとして記録する。
    delay(1000)

    // Reached only after posting succeeds; any exception skips the record and completion.
    viewModel.commentDao.insert(PostedComment(viewModel.targetId))
    viewModel.sendCompleted.k(Unit)
  } catch (e: Exception) {
    ComicCommentSendViewModel.handleError(viewModel, e)
  } finally {
    viewModel.loadingState.k(false)
  }
}
