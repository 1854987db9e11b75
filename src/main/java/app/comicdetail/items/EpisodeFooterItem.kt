package app.comicdetail.items

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import app.binding2.BindingAdapter
import app.comic.items.ComicListItem
import app.comic.listeners.CommentSendClickDispatcher
import app.databinding.ShowAllButtonBinding
import jp.melnetor.R

/**
 * All footers share id 0, and isSameItem matches any footer, so a new count is treated as the same
 * item.
 */
class EpisodeFooterItem(
    val count: Int,
    val fragmentManager: FragmentManager
) : BindingAdapter<ShowAllButtonBinding>(DEFAULT_ID.toLong()) {

    override fun isSameItem(item: ComicListItem): Boolean {
        return item is EpisodeFooterItem
    }

    /**
     * The click listener is replaced on every bind, so it always holds the current item.
     */
    override fun bind2(binding: ShowAllButtonBinding) {
        binding.count = count
        binding.showAllButton.setOnClickListener(
            CommentSendClickDispatcher(1, this)
        )
        binding.executePendingBindings()
    }

    override fun getLayoutId(): Int {
        return R.layout.list_item_episode_footer
    }

    override fun createBinding(view: View): ShowAllButtonBinding =
        DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.list_item_episode_footer) as ShowAllButtonBinding

    companion object {
        const val DEFAULT_ID = 0
    }
}
