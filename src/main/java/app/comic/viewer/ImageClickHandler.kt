package app.comic.viewer

import android.view.View
import items.ComicListItem

class ImageClickHandler(private val adapter: ComicPagesAdapter) : (ComicListItem, View) -> Unit {
    override fun invoke(item: ComicListItem, view: View) {
        // 画像以外のタップに反応しない
        if (item is ComicImageItem) {
            // Only the image key reaches the adapter's click callback.
            adapter.onItemClick(item.imageKey)
        }
    }
}
