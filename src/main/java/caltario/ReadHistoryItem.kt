package caltario

import android.view.View
import databinding.ListItemReadHistoryBinding
import jp.melnetor.R

/**
 * The id is the key's hash, so two keys with equal hashes get the same id.
 */
class ReadHistoryItem(val uiModel: ReadComicUiModel) : yf.a_2<ListItemReadHistoryBinding>(uiModel.key.hashCode()) {
    val key = uiModel.key

    override fun A(view: View) = ListItemReadHistoryBinding.bind(view)

    override fun t(other: xf.g_2): Boolean {
        // Equal only for another ReadHistoryItem whose uiModel is equal in every field.
        return other is ReadHistoryItem && other.uiModel == uiModel
    }

    override fun x(binding: ListItemReadHistoryBinding) {
        binding.uiModel = uiModel
        // Applies the bindings immediately rather than on the next frame.
        binding.executePendingBindings()
    }

    override fun r(): Int {
        return R.layout.list_item_read_history
    }
}
