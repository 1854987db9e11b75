package app.inject

import android.view.View
import android.widget.CompoundButton
import app.binding2.BindingAdapter
import jp.melnetor.R
import jp.melnetor.databinding.ListItemNoticeBinding
import xf.ComicListItem

/**
 * One notice toggle row; checked changes go to the given listener.
 */
class NoticeItem(
    private val uiModel: NoticeUiModel,
    private val checkedChangeListener: CompoundButton.OnCheckedChangeListener
): BindingAdapter<ListItemNoticeBinding>() {
    override val layoutId: Int
        get() = R.layout.list_item_notice

    override fun createBinding(view: View): ListItemNoticeBinding {
        return ListItemNoticeBinding.bind(view)
    }

    /**
     * Rows match when their ui models are equal, meaning title, description and check state.
     */
    override fun isSameItem(other: ComicListItem): Boolean {
        return other is NoticeItem && other.uiModel == uiModel
    }

    override fun bind(binding: ListItemNoticeBinding) {
        binding.uiModel = uiModel
        binding.checkBox.setOnCheckedChangeListener(checkedChangeListener)
        // Applies the binding now rather than on the next frame.
        binding.executePendingBindings()
    }
}
