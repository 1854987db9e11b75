/*
 * A header row for a grouped list: it shows a fixed string through a data-binding layout and spans
 * three grid columns. Content equality compares only the header text. Since the stable id is
 * always 0L, the text decides whether an item has changed.
 */
package app.comic.viewer

import android.view.View
import jp.melnetor.R
import androidx.databinding.DataBindingUtil
import ui.viewer.TextBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class RecommendationHeaderItem(private val headerText: String) :
    BindableItem<TextBinding>(0L) {
    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is RecommendationHeaderItem &&
                headerText == other.headerText

    override fun getLayout() = R.layout.list_item_comic_viewer_recommendation_header

    /**
     * This is fixed at three whatever spanCount is passed.
     */
    override fun getSpanSize(spanCount: Int, position: Int) = 3

    /**
     * The non-null assertion throws if the layout has no data-binding root.
     */
    override fun initializeViewBinding(view: View): TextBinding = DataBindingUtil.bind(view)!!

    override fun bind(viewBinding: TextBinding, position: Int) {
        viewBinding.setText(headerText)
        // This applies the text now rather than on the next frame, so recycled rows never show
        // stale text.
        viewBinding.executePendingBindings()
    }
}
