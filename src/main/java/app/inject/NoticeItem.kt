/*
 * Binds one notice row: the layout shows a NoticeUiModel through data binding, and the row's
 * checkbox reports toggles to the listener the caller supplies.
 */
package app.inject

import android.view.View
import android.widget.CompoundButton
import com.xwray.groupie.viewbinding.BindableItem as BindingAdapter
import jp.melnetor.R
import notificationbinding.ListItemNoticeBinding
import com.xwray.groupie.Item as ComicListItem

class NoticeItem(
    private val uiModel: NoticeUiModel,
    private val checkedChangeListener: CompoundButton.OnCheckedChangeListener
): BindingAdapter<ListItemNoticeBinding>() {
    override fun getLayout(): Int =
        R.layout.list_item_notice

    override fun initializeViewBinding(view: View): ListItemNoticeBinding {
        return ListItemNoticeBinding.bind(view)
    }

    /**
     * Two rows match only when their models are equal in title, description and isCheck, so a
     * changed check state makes a different item.
     */
    override fun isSameAs(other: ComicListItem<*>): Boolean {
        return other is NoticeItem && other.uiModel == uiModel
    }

    override fun bind(binding: ListItemNoticeBinding, position: Int) {
        binding.uiModel = uiModel
        binding.checkBox.setOnCheckedChangeListener(checkedChangeListener)
        // Applies the new model right away instead of waiting for the next frame.
        binding.executePendingBindings()
    }
}
