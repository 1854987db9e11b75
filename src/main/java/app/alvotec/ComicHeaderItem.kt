/*
 * Header row for one feature section, bound to a show-more layout through view binding. Its id is
 * the hash of the feature path, so the diff matches headers by path and rebinds one only when its
 * path or text changes.
 */
package app.alvotec

import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.Item
import android.view.View
import app.comic.listeners.ClickHandler
import app.databinding2.ItemShowMoreBinding
import androidx.viewbinding.ViewBinding
import jp.melnetor.R

class ComicHeaderItem(val featurePath: String, val headerText: String)
    : BindableItem<ViewBinding>(featurePath.hashCode().toLong()) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Always 3, which is the adapter's span count, so the header takes a whole grid row.
     */
    override fun getSpanSize(maxSpanCount: Int, position: Int): Int {
        return 3
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is ComicHeaderItem
                && featurePath == other.featurePath
                && headerText == other.headerText
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        viewBinding as ItemShowMoreBinding
        viewBinding.showMoreButton.setOnClickListener(ClickHandler(1, this))
        viewBinding.keyword = headerText
        viewBinding.executePendingBindings()
    }

    override fun getLayout() = R.layout.list_item_comic_header

    override fun initializeViewBinding(view: View): ViewBinding {
        return ItemShowMoreBinding.bind(view)
    }
}
