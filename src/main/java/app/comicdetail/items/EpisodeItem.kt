package app.comicdetail.items

import android.view.View
import app.databinding.TicketInfoBinding
import jp.melnetor.R
import xf.g_2
import app.binding2.a_2
import app.binding2.b_2

class EpisodeItem(
    val uiModel: EpisodeUiModel,
    val isHighlighted: Boolean
) : a_2<TicketInfoBinding>(uiModel.id.toLong()) {
    override fun r(): Int = R.layout.list_item_episode

    /**
     * True when the episode is published or purchased, or when expireAt is still in the future. A
     * null expireAt counts as false.
     */
    override fun u(): Boolean {
        val isOpenable = uiModel.isPublished || uiModel.purchased
        return isOpenable || uiModel.expireAt?.let {
            System.currentTimeMillis() < it.time
        } ?: false
    }

    override fun A(view: View): TicketInfoBinding {
        return TicketInfoBinding.bind(view)
    }

    override fun createViewHolder(itemView: View): b_2<TicketInfoBinding> {
        return BindingViewHolder(TicketInfoBinding.bind(itemView))
    }

    override fun x(viewBinding: TicketInfoBinding) {
        viewBinding.apply {
            item = this@EpisodeItem.uiModel
            showStatus = this@EpisodeItem.isHighlighted
            i()
        }
    }

    /**
     * Matches only when both the data-class UI model and the highlight flag are equal.
     */
    override fun t(other: g_2): Boolean {
        return other is EpisodeItem && other.uiModel == uiModel && other.isHighlighted == isHighlighted
    }

    /**
     * Yields true when only expireAt differs from the new item. It yields null when expireAt is
     * unchanged or the new item is not an EpisodeItem.
     */
    override fun p(newItem: g_2): Any? {
        val newEpisodeItem = newItem as? EpisodeItem ?: return null
        return if (newEpisodeItem.uiModel.expireAt != uiModel.expireAt) {
            // Expire date was changed
            true
        } else {
            null
        }
    }
}
