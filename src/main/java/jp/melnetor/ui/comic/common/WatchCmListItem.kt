/*
 * A Groupie list row that shows the CM watch state. In Success it shows the fetched count over the
 * allowed count, and a click reports MOVIE to the callback.
 */
package jp.melnetor.ui.comic.common

import android.view.View
import app.comic.ui.EpisodeReadType
import app.comic.ui.ReadTypeCallback
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import comicbinding.ListItemWatchCmBinding
import jp.melnetor.R

class WatchCmListItem(
    val state: WatchCmState,
    val onItemClickListener: ReadTypeCallback
) : BindableItem<ListItemWatchCmBinding>(0L), View.OnClickListener {

    override fun initializeViewBinding(view: View): ListItemWatchCmBinding = ListItemWatchCmBinding.bind(view)

    override fun onClick(v: View?) {
        onItemClickListener.onReadTypeSelected(EpisodeReadType.MOVIE)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is WatchCmListItem && other.state == state
    }

    /**
     * The row is clickable only once the fetch succeeded with at least one watchable CM.
     */
    override fun isClickable(): Boolean = state is WatchCmState.Success && state.watchCmCount > 0

    override fun bind(binding: ListItemWatchCmBinding, position: Int) {
        binding.setState(state)

        if (state is WatchCmState.Success) {
            // Example: Success(2, 5) shows "2/5".
            binding.countText.text = "${state.watchCmCount}/${state.availableToWatchCmCount}"
        }
    }

    override fun getLayout(): Int = R.layout.list_item_watch_cm
}
