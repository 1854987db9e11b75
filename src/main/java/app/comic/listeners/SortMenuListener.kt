/*
 * Turns sort menu choices into ChangeSortTypeAction values on the comments view model's actions.
 * action_new selects NEW order and action_like selects LIKE order, and the chosen item is marked
 * checked.
 */
package app.comic.listeners

import android.view.MenuItem
import android.widget.PopupMenu
import jp.melnetor.R
import jp.melnetor.ui.comic.comments.ComicCommentsFragment
import jp.melnetor.ui.comic.comments.ComicCommentsViewModel
import jp.melnetor.ui.comic.comments.CommentsAction

class SortMenuListener(val fragment: ComicCommentsFragment) : PopupMenu.OnMenuItemClickListener {
  override fun onMenuItemClick(item: MenuItem): Boolean {
    val itemId = item.itemId
    when (itemId) {
      R.id.action_new -> {
        item.isChecked = true
        val action = ComicCommentsViewModel.CommentOrder.NEW
        val sendable = CommentsAction.ChangeSortTypeAction(action)
        fragment.getViewModel().actions.value = sendable
      }
      R.id.action_like -> {
        item.isChecked = true
        val action = ComicCommentsViewModel.CommentOrder.LIKE
        val sendable = CommentsAction.ChangeSortTypeAction(action)
        fragment.getViewModel().actions.value = sendable
      }
    }
    // True is returned for every item, including unmatched ids that change nothing, so the click
    // is always treated as handled.
    return true
  }
}
