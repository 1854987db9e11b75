/*
 * Binds one ReadComicUiModel to a read-history row through data binding.
 */
package caltario

import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.Item
import android.view.View
import databinding.ListItemReadHistoryBinding
import jp.melnetor.R

/**
 * The item id comes from the key's hash, so the same comic keeps one id across list updates.
 */
class ReadHistoryItem(val uiModel: ReadComicUiModel) : BindableItem<ListItemReadHistoryBinding>(uiModel.key.hashCode().toLong()) {
    val key = uiModel.key

    override fun initializeViewBinding(view: View) = ListItemReadHistoryBinding.bind(view)

    /**
     * Content is the same only when the whole model is equal, so any change in text, checked or
     * editing state rebinds the row.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is ReadHistoryItem && other.uiModel == uiModel
    }

    override fun bind(binding: ListItemReadHistoryBinding, position: Int) {
        binding.uiModel = uiModel
        // Applies the new model at once rather than on the next frame.
        binding.executePendingBindings()
    }

    override fun getLayout(): Int {
        return R.layout.list_item_read_history
    }
}
