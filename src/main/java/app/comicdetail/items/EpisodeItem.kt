/*
 * Groupie row for one episode, whose id doubles as the stable item id, so diffing treats rows with
 * the same episode id as the same row. It binds through BindingViewHolder and decides clickability
 * from publish, purchase and expiry state.
 */
package app.comicdetail.items

import android.view.View
import app.databinding.TicketInfoBinding
import jp.melnetor.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class EpisodeItem(
    val uiModel: EpisodeUiModel,
    val isHighlighted: Boolean
) : BindableItem<TicketInfoBinding>(uiModel.id.toLong()) {
    override fun getLayout(): Int = R.layout.list_item_episode

    /**
     * For example, an unpublished, unpurchased episode is clickable only if expireAt is set and
     * still in the future; with a null expireAt it returns false.
     */
    override fun isClickable(): Boolean {
        val isOpenable = uiModel.isPublished || uiModel.purchased
        return isOpenable || uiModel.expireAt?.let {
            System.currentTimeMillis() < it.time
        } ?: false
    }

    override fun initializeViewBinding(view: View): TicketInfoBinding {
        return TicketInfoBinding.bind(view)
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder<TicketInfoBinding> {
        return BindingViewHolder(TicketInfoBinding.bind(itemView))
    }

    override fun bind(viewBinding: TicketInfoBinding, position: Int) {
        viewBinding.apply {
            item = this@EpisodeItem.uiModel
            showStatus = this@EpisodeItem.isHighlighted
            executePendingBindings()
        }
    }

    /**
     * Relies on the data class equality of EpisodeUiModel, so a change to any of its fields, or to
     * the highlight flag, counts as new content.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is EpisodeItem && other.uiModel == uiModel && other.isHighlighted == isHighlighted
    }

    /**
     * Gives the payload true only when the expiry date differs; every other change, or a new item
     * of another type, yields no payload.
     */
    override fun getChangePayload(newItem: Item<*>): Any? {
        val newEpisodeItem = newItem as? EpisodeItem ?: return null
        return if (newEpisodeItem.uiModel.expireAt != uiModel.expireAt) {
            // Expire date was changed
            true
        } else {
            null
        }
    }
}
