/*
 * Forwards taps on recommended comic items to the adapter's onItemClick with the item's comic key;
 * taps on any other item are ignored.
 */
package app.comic.viewer

import android.view.View
import app.comicdetail.items.RecommendedComicItem
import com.xwray.groupie.Item

class ImageClickHandler(private val adapter: ComicPagesAdapter) : (Item<*>, View) -> Unit {
    override fun invoke(item: Item<*>, view: View) {
        // 画像以外のタップに反応しない
        if (item is RecommendedComicItem) {
            adapter.onItemClick(item.comicKey)
        }
    }
}
