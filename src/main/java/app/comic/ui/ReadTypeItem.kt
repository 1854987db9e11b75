package app.comic.ui

import android.view.View
import app.binding2.BindingAdapter
import databinding.ListItemReadTypeBinding
import jp.melnetor.R
import listitem.ComicListItem

internal class ReadTypeItem(
    private val uiModel: ReadTypeItemUiModel,
    private val onItemClickListener: ReadTypeCallback
) : BindingAdapter<ListItemReadTypeBinding>(uiModel.hashCode()), View.OnClickListener {
    override val layoutResId: Int
        get() = R.layout.list_item_read_type

    override fun initializeViewBinding(view: View): ListItemReadTypeBinding {
        return ListItemReadTypeBinding.bind(view)
    }

    /**
     * Reports only the read type; the label and text are for display.
     */
    override fun onClick(v: View?) {
        onItemClickListener.onReadTypeSelected(uiModel.readType)
    }

    override fun isSameItem(other: ComicListItem<*>): Boolean {
        // Data class equality, so items with the same type, label and text match.
        return other is ReadTypeItem && other.uiModel == uiModel
    }

    override fun bind2(viewBinding: ListItemReadTypeBinding) {
        viewBinding.run {
            uiModel = this@ReadTypeItem.uiModel
            executePendingBindings()
        }
    }
}
