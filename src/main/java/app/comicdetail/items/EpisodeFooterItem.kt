/*
 * Footer row for the episode list that shows count and gives its showAllButton a
 * CommentSendClickDispatcher built with 1 and this item. The item also acts as the
 * FragmentNavigator and exposes the fragmentManager it was given.
 */
package app.comicdetail.items

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.Item
import app.comic.listeners.CommentSendClickDispatcher
import navigation.FragmentNavigator
import app.databinding.ShowAllButtonBinding
import jp.melnetor.R

class EpisodeFooterItem(
    val count: Int,
    override val fragmentManager: FragmentManager
) : BindableItem<ShowAllButtonBinding>(DEFAULT_ID.toLong()), FragmentNavigator {

    override fun hasSameContentAs(item: Item<*>): Boolean {
        return item is EpisodeFooterItem && item.count == count
    }

    override fun bind(binding: ShowAllButtonBinding, position: Int) {
        binding.setCount(count)
        binding.showAllButton.setOnClickListener(
            CommentSendClickDispatcher(1, this)
        )
        binding.executePendingBindings()
    }

    override fun getLayout(): Int {
        return R.layout.list_item_episode_footer
    }

    override fun initializeViewBinding(view: View): ShowAllButtonBinding =
        DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.list_item_episode_footer) as ShowAllButtonBinding

    companion object {
        /**
         * Every footer shares this id, so the adapter treats any two footers as one row and
         * rebinds only when count changes.
         */
        const val DEFAULT_ID = 0
    }
}
