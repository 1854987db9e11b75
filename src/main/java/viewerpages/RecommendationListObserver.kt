/*
 * Each time the observed recommendations change, the fragment adapter is given a new list: the
 * adapter's header item first, then one RecommendedComicItem for each comic, in order.
 */
package viewerpages

import androidx.lifecycle.Observer
import app.comic.viewer.RecommendationItem
import app.comicdetail.items.RecommendedComicItem
import jp.melnetor.ui.comic.viewer.pages.ComicViewerRecommendationPageFragment

/**
 * Shows the recommended comics under the page's header.
 */
class RecommendationListObserver(
    private val fragment: ComicViewerRecommendationPageFragment
) : Observer<RecommendationItem> {
    override fun onChanged(value: RecommendationItem) {
        val adapter = fragment.adapter
        // The header stays first even when the value holds no comics.
        adapter.update(listOf(adapter.headerAdapter) + value.comicItems.map { RecommendedComicItem(it) })
    }
}
