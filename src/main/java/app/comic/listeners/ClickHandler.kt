/*
 * Handles a view click by kind, casting target to that branch's type: 0 shows the comments sort
 * menu, 1 opens a feature screen for a header item, and any other value retries a favorites
 * adapter load. A target of the wrong type for its kind throws ClassCastException.
 */
package app.comic.listeners

import android.view.View
import android.widget.PopupMenu
import app.symelin.ComicFeatureIntents
import app.alvotec.ComicHeaderItem
import jp.melnetor.R
import jp.melnetor.ui.comic.comments.ComicCommentsFragment
import jp.melnetor.ui.favorite.common.FavoriteAdapter

class ClickHandler(
  val kind: Int,
  val target: Any,
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val fragment = target as ComicCommentsFragment
        // The popup is built on the first click only and kept on the fragment, so later clicks
        // reuse the same menu and its checked item.
        if (fragment.popupMenu == null) {
          val context = view.context
          val anchor = view
          val popup = PopupMenu(context, anchor).apply {
            menuInflater.inflate(R.menu.menu_sort_order, menu)
            setOnMenuItemClickListener(SortMenuListener(fragment))
          }
          fragment.popupMenu = popup
        }
        fragment.popupMenu?.show()
      }
      1 -> {
        val headerItem = target as ComicHeaderItem
        val context = view.context
        val intent = ComicFeatureIntents.createIntent(context, headerItem.featurePath, headerItem.headerText)
        view.context.startActivity(intent)
      }
      else -> {
        val adapter = target as FavoriteAdapter<*, *>
        adapter.retry()
      }
    }
  }
}
