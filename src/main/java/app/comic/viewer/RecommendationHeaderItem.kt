package app.comic.viewer

import android.view.View
import jp.melnetor.R
import ui.viewer.ListItemComicViewerRecommendationHeaderBinding
import xf.g_2
import app.binding2.a_2

class RecommendationHeaderItem(private val headerText: String) :
    a_2<ListItemComicViewerRecommendationHeaderBinding>(0L) {
    /**
     * Matches only another RecommendationHeaderItem with equal header text; any other item type
     * never matches.
     */
    override fun t(other: g_2): Boolean =
        other is RecommendationHeaderItem &&
                headerText == other.headerText

    override fun r() = R.layout.list_item_comic_viewer_recommendation_header

    /**
     * Always returns 3, whatever spanCount is passed.
     */
    override fun s(spanCount: Int) = 3

    override fun A(view: View): ListItemComicViewerRecommendationHeaderBinding =
        ListItemComicViewerRecommendationHeaderBinding.bind(view)

    override fun x(viewBinding: ListItemComicViewerRecommendationHeaderBinding) {
        viewBinding.headerText = headerText
        viewBinding.i()
    }
}
