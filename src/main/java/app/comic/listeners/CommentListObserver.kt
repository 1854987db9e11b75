/*
 * Forwards each emitted paging load state to the comments fragment's pagination adapter; the value
 * must be a LoadState or the cast throws.
 */
package app.comic.listeners

import androidx.lifecycle.Observer
import app.paging.LoadState
import app.paging.PaginationAdapter
import jp.melnetor.ui.comic.comments.ComicCommentsFragment

class CommentListObserver<T>(val fragment: ComicCommentsFragment) : Observer<T> {
  override fun onChanged(state: T) {
    val adapter = fragment.commentAdapter
    val paginated = adapter.value as PaginationAdapter
    paginated.setLoadState(state as LoadState)
  }
}
