package app.alvotec

import android.view.View
import app.comic.listeners.ClickHandler
import app.databinding2.ItemShowMoreBinding
import c3.a_2
import jp.melnetor.R

class ComicHeaderItem(private val featurePath: String, private val headerText: String)
    : yf.a_2(featurePath.hashCode().toLong()) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Three spans is the adapter's whole span count, so the header fills its row.
     */
    override fun s(maxSpanCount: Int): Int {
        return 3
    }

    /**
     * The id uses featurePath alone, but equality also needs headerText to match.
     */
    override fun t(other: xf.g_2<*>): Boolean {
        return other is ComicHeaderItem
                && featurePath == other.featurePath
                && headerText == other.headerText
    }

    override fun x(viewBinding: a_2) {
        viewBinding as ItemShowMoreBinding
        // The handler gets this item, and type 1 selects its action.
        viewBinding.showMoreButton.setOnClickListener(ClickHandler(1, this))
        viewBinding.keyword = headerText
        viewBinding.i()
    }

    override fun r() = R.layout.list_item_comic_header

    override fun A(view: View): a_2 {
        return ItemShowMoreBinding.bind(view)
    }
}
