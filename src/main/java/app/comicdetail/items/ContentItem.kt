/*
 * Groupie row that binds a ContentUiModel into list_item_content and supports partial rebinds.
 * When the adapter compares two items with the same key, getChangePayload picks a Payload if only
 * favorite or only activeTicketNotice changed, and the payload bind updates just that view. Any
 * other change falls back to a full setComicInfo rebind. The favorite and notice button listeners
 * are attached once, when the view holder is created, rather than on each bind.
 */
package app.comicdetail.items

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import com.xwray.groupie.Item
import app.databinding.ComicInfoBindingBase
import app.navigation.ReaderIntentFactory
import jp.melnetor.R

class ContentItem(
    val model: ContentUiModel,
    val notificationRouter: ReaderIntentFactory,
    val favoriteClickListener: View.OnClickListener
) : BindableItem<ComicInfoBindingBase>(model.key.hashCode().toLong()) {

    /**
     * Returns null when the other item is not a ContentItem, or when neither or both fields differ,
     * so that a change to both gets a full rebind.
     */
    override fun getChangePayload(item: Item<*>): Any? {
        return (item as? ContentItem)?.let { newItem ->
            when {
                model.favorite != newItem.model.favorite &&
                    model.activeTicketNotice != newItem.model.activeTicketNotice -> null
                model.favorite != newItem.model.favorite -> Payload.FavoriteChanged
                model.activeTicketNotice != newItem.model.activeTicketNotice -> {
                    Payload.NoticeVisibilityChanged
                }
                else -> null
            }
        }
    }

    override fun hasSameContentAs(item: Item<*>): Boolean {
        // Uses data class equality, so a difference in any ContentUiModel field counts as changed
        // content and leads to getChangePayload.
        return item is ContentItem && item.model == model
    }

    override fun bind(binding: ComicInfoBindingBase, position: Int) {
        binding.setComicInfo(model)
        binding.executePendingBindings()
    }

    override fun bind(
        binding: ComicInfoBindingBase,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Example: favorite goes from false to true while activeTicketNotice stays the same;
            // the payload is FavoriteChanged, so only the button's selected state is set from this
            // item's model.
            when (payloads[0] as Payload) {
                Payload.FavoriteChanged -> {
                    binding.favoriteButton.isSelected = model.favorite
                }
                Payload.NoticeVisibilityChanged -> {
                    binding.activeTicketNoticeView.visibility =
                        if (model.activeTicketNotice) View.GONE else View.VISIBLE
                }
            }
        } else {
            // An empty payload list means a full rebind, which is what happens when
            // getChangePayload returned null.
            bind(binding, position)
        }
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder<ComicInfoBindingBase> {
        itemView.findViewById<Button>(R.id.favorite_button).setOnClickListener(favoriteClickListener)
        itemView.findViewById<Button>(R.id.notice_button).setOnClickListener(
            NoticeButtonClickListener(this)
        )
        return super.createViewHolder(itemView)
    }

    override fun getLayout(): Int {
        return R.layout.list_item_content
    }

    override fun initializeViewBinding(view: View): ComicInfoBindingBase =
        DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.list_item_content) as ComicInfoBindingBase

    sealed class Payload {
        object FavoriteChanged : Payload()
        object NoticeVisibilityChanged : Payload()
    }
}
