package app.comic.search

import android.view.View
import jp.melnetor.ui.comic.top.search.ComicTopSearchResultFragment

class SearchResultClickListener(
    private val fragment: ComicTopSearchResultFragment,
) : xf.i {

    /**
     * The item must be a SearchResultItem; its key picks the comic whose detail screen opens.
     */
    override fun a(item: xf.g_2<*>, itemView: View) {
        val intent = fragment.comicDetailRouter.createIntent(
            itemView.context,
            (item as SearchResultItem).key,
        )
        itemView.context.startActivity(intent)
    }
}
