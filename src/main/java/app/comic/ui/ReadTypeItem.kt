/*
 * Draws one read option in the read-type list and reports a click on it as the chosen read type to
 * the callback. The item id and the content check both come from the UI model, so two items with
 * equal models count as the same row. The adapter's click listener forwards clicks here because
 * the item is a View.OnClickListener.
 */
package app.comic.ui

import android.view.View
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import comicbinding.ListItemReadTypeBinding
import jp.melnetor.R

internal class ReadTypeItem(
    private val uiModel: ReadTypeItemUiModel,
    private val onItemClickListener: ReadTypeCallback
) : BindableItem<ListItemReadTypeBinding>(uiModel.hashCode().toLong()), View.OnClickListener {
    override fun getLayout(): Int = R.layout.list_item_read_type

    override fun initializeViewBinding(view: View): ListItemReadTypeBinding {
        return ListItemReadTypeBinding.bind(view)
    }

    override fun onClick(v: View?) {
        // The view argument is ignored; only the model's read type is reported.
        onItemClickListener.onReadTypeSelected(uiModel.readType)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is ReadTypeItem && other.uiModel == uiModel
    }

    override fun bind(viewBinding: ListItemReadTypeBinding, position: Int) {
        viewBinding.run {
            // Pending bindings run at once so a recycled view shows the new model in this pass.
            setUiModel(this@ReadTypeItem.uiModel)
            executePendingBindings()
        }
    }
}
