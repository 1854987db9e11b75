package app.comicdetail.items

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding2.BindingAdapter
import app.binding2.BindingViewHolder
import app.comic.items.ComicListItem
import app.databinding.ContentBindingBase
import app.navigation.ReaderIntentFactory
import app.reward.ClickWrapper
import jp.melnetor.R

class ContentItem(
    val model: ContentUiModel,
    val notificationRouter: ReaderIntentFactory,
    val favoriteClickListener: View.OnClickListener
) : BindingAdapter<ContentBindingBase>(model.key.hashCode().toLong()) {

    /**
     * Returns null when the other item is not a ContentItem or neither field differs. Favorite is
     * checked first, so if both change only FavoriteChanged is reported.
     */
    override fun getChangePayload(item: ComicListItem): Any? {
        return (item as? ContentItem)?.let { newItem ->
            when {
                model.favorite != newItem.model.favorite -> Payload.FavoriteChanged
                model.activeTicketNotice != newItem.model.activeTicketNotice -> {
                    Payload.NoticeVisibilityChanged
                }
                else -> null
            }
        }
    }

    override fun isSameItem(item: ComicListItem): Boolean {
        return item is ContentItem && item.model == model
    }

    override fun bind2(binding: ContentBindingBase) {
        binding.model = model
        binding.executePendingBindings()
    }

    /**
     * Only the first payload is used, and it must be a Payload or the cast throws. An empty list
     * means a full rebind.
     */
    override fun bindPayload(
        binding: ContentBindingBase,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isNotEmpty()) {
            when (payloads[0] as Payload) {
                // Updates just the button state instead of rebinding the whole model.
                Payload.FavoriteChanged -> {
                    binding.favoriteButton.isSelected = model.favorite
                }
                Payload.NoticeVisibilityChanged -> {
                    binding.noticeButton.visibility =
                        if (model.activeTicketNotice) View.GONE else View.VISIBLE
                }
            }
        } else {
            bind2(binding)
        }
    }

    /**
     * Listeners are set once when the holder is created. The notice listener keeps this instance,
     * so its router is the one used.
     */
    override fun createViewHolder(itemView: View): BindingViewHolder<ContentBindingBase> {
        itemView.findViewById<Button>(R.id.favorite_button).setOnClickListener(favoriteClickListener)
        itemView.findViewById<Button>(R.id.notice_button).setOnClickListener(
            ClickWrapper(NoticeButtonClickListener(this))
        )
        return super.createViewHolder(itemView)
    }

    override fun getLayoutId(): Int {
        return R.layout.list_item_content
    }

    override fun createBinding(view: View): ContentBindingBase =
        DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.list_item_content) as ContentBindingBase

    /**
     * These objects are compared by identity, so each kind of change has exactly one instance.
     */
    sealed class Payload {
        object FavoriteChanged : Payload()
        object NoticeVisibilityChanged : Payload()
    }
}
