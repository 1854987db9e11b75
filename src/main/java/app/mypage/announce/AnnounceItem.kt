/*
 * Wraps one AnnounceUiModel as a Groupie row bound through a generated binding. The announcement
 * id is its stable item id, so diffing can match rows across list updates.
 */
package app.mypage.announce

import android.view.View
import databinding.ListItemAnnounceBinding
import jp.melnetor.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class AnnounceItem(
    val uiModel: AnnounceUiModel
) : BindableItem<ListItemAnnounceBinding>(uiModel.id.toLong()) {
    override fun getLayout(): Int = R.layout.list_item_announce

    override fun initializeViewBinding(view: View): ListItemAnnounceBinding = ListItemAnnounceBinding.bind(view)

    /**
     * executePendingBindings applies the new model at once, so a recycled row does not show the
     * previous item for a frame.
     */
    override fun bind(viewBinding: ListItemAnnounceBinding, position: Int) {
        with(viewBinding) {
            item = uiModel
            executePendingBindings()
        }
    }

    /**
     * Uses data class equality, so a row with the same id is redrawn only when its title or date
     * text changed.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is AnnounceItem && uiModel == other.uiModel
    }
}
