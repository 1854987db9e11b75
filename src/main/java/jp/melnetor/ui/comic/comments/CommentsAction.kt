/*
 * The requests the comments screen sends to its view model: first load, retry, or a new sort
 * order.
 */
package jp.melnetor.ui.comic.comments

import jp.melnetor.ui.comic.comments.ComicCommentsViewModel.CommentOrder

sealed class CommentsAction {

    object InitialLoadAction : CommentsAction()

    object RetryAction : CommentsAction()

    data class ChangeSortTypeAction(val sortType: CommentOrder) : CommentsAction()
}
