/*
 * Routes list clicks so that only a ComicImageItem handles them and any other item type is
 * ignored.
 */
package bookshelf.purchased

import android.view.View
import app.binding.ComicListItem

object ItemClickHandler : (ComicListItem, View) -> Unit {
    override fun invoke(item: ComicListItem, view: View) {
        when (item) {
            is ComicImageItem -> {
                item.onClick(view)
            }
        }
    }
}
