/*
 * Opens the comic detail screen for a tapped search result: the fragment's router builds an intent
 * from the item's key, and the clicked view's context starts it.
 */
package app.comic.search

import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Item
import android.view.View
import jp.melnetor.ui.comic.top.search.ComicTopSearchResultFragment

class SearchResultClickListener(
    private val fragment: ComicTopSearchResultFragment,
) : OnItemClickListener {

    /**
     * The cast assumes every clicked item is a SearchResultItem, so any other item throws
     * ClassCastException.
     */
    override fun onItemClick(item: Item<*>, itemView: View) {
        val intent = fragment.comicDetailRouter.createIntent(
            itemView.context,
            (item as SearchResultItem).key,
        )
        itemView.context.startActivity(intent)
    }
}
