package app.comic.viewer

import android.view.View
import jp.melnetor.R
import ui.viewer.ListItemComicViewerRecommendationHeaderBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class RecommendationHeaderItem(private val headerText: String) :
    BindableItem<ListItemComicViewerRecommendationHeaderBinding>(0L) {
    /**
     * Matches only another RecommendationHeaderItem with equal header text; any other item type
     * never matches.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is RecommendationHeaderItem &&
                headerText == other.headerText

    override fun getLayout() = R.layout.list_item_comic_viewer_recommendation_header

    /**
     * Always returns 3, whatever spanCount is passed.
     */
    override fun getSpanSize(spanCount: Int, position: Int) = 3

    override fun initializeViewBinding(view: View): ListItemComicViewerRecommendationHeaderBinding =
        ListItemComicViewerRecommendationHeaderBinding.bind(view)

    override fun bind(viewBinding: ListItemComicViewerRecommendationHeaderBinding, position: Int) {
        viewBinding.headerText = headerText
        viewBinding.executePendingBindings()
    }
}
