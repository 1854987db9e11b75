/*
 * Expects each emission to be a pair of comment UI models and a scroll-to-top flag. It wraps every
 * model in a CommentItem and submits them to the fragment's pagination adapter.
 */
package app.comic.listeners

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.paging.PaginationAdapter
import app.reward.TranslateYTransition
import jp.melnetor.ui.comic.comments.ComicCommentsFragment
import androidx.transition.TransitionManager

class CommentsObserver<T>(
  val recyclerView: RecyclerView,
  val transition: TranslateYTransition,
  val fragment: ComicCommentsFragment,
) : Observer<T> {
  override fun onChanged(value: T) {
    val (uiModels, scrollToTop) = value as Pair<*, *>
    // The transition begins before submitGroups so that the layout change from the new items is
    // animated.
    if (scrollToTop as Boolean) {
      TransitionManager.beginDelayedTransition(recyclerView, transition)
    }

    val adapter = fragment.commentAdapter.value as PaginationAdapter
    val items = (uiModels as List<*>).map { model ->
      CommentItem(model as CommentUiModel, fragment, fragment)
    }
    adapter.submitGroups(items)
  }
}
