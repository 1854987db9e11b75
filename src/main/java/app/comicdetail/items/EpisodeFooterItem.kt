package app.comicdetail.items

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.Item
import jp.melnetor.ui.comic.detail.ComicEpisodesFragment
import app.databinding.ShowAllButtonBinding
import jp.melnetor.R

/**
 * All footers share id 0, and isSameItem matches any footer, so a new count is treated as the same
 * item.
 */
class EpisodeFooterItem(
    val count: Int,
    val fragmentManager: FragmentManager
) : BindableItem<ShowAllButtonBinding>(DEFAULT_ID.toLong()) {

    override fun hasSameContentAs(item: Item<*>): Boolean {
        return item is EpisodeFooterItem
    }

    /**
     * The click listener is replaced on every bind, so it always holds the current item.
     */
    override fun bind(binding: ShowAllButtonBinding, position: Int) {
        binding.setCount(count)
        // Opens the whole episode list over the detail, with Back returning to it.
        binding.showAllButton.setOnClickListener {
            fragmentManager.beginTransaction()
                .replace(R.id.fragment_container_view, ComicEpisodesFragment::class.java, null)
                .addToBackStack(null)
                .commit()
        }
        binding.executePendingBindings()
    }

    override fun getLayout(): Int {
        return R.layout.list_item_episode_footer
    }

    override fun initializeViewBinding(view: View): ShowAllButtonBinding =
        DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.list_item_episode_footer) as ShowAllButtonBinding

    companion object {
        const val DEFAULT_ID = 0
    }
}
