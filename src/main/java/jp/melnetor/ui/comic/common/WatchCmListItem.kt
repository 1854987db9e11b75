package jp.melnetor.ui.comic.common

import android.view.View
import app.binding2.BindingAdapter
import app.comic.ui.EpisodeReadType
import app.comic.ui.ReadTypeCallback
import databinding.ListItemWatchCmBinding
import jp.melnetor.R
import item.ComicListItem

class WatchCmListItem(
    val state: WatchCmState,
    val onItemClickListener: ReadTypeCallback
) : BindingAdapter<ListItemWatchCmBinding>(0L), View.OnClickListener {

    override fun createBinding(view: View): ListItemWatchCmBinding = ListItemWatchCmBinding.bind(view)

    override fun onClick(v: View?) {
        onItemClickListener.onReadTypeSelected(EpisodeReadType.MOVIE)
    }

    override fun isSameItem(other: ComicListItem): Boolean {
        // Success is a data class, so a changed count makes this a different item and the row is
        // rebound.
        return other is WatchCmListItem && other.state == state
    }

    /**
     * True only for Success with a positive count. Loading and Error never allow watching.
     */
    override val canWatch: Boolean
        get() = state is WatchCmState.Success && state.watchCmCount > 0

    override fun bind(binding: ListItemWatchCmBinding) {
        binding.state = state

        if (state is WatchCmState.Success) {
            // Shows watchCmCount over availableToWatchCmCount, e.g. "2/5". Loading and Error leave
            // the text unchanged.
            binding.countText.text = "${state.watchCmCount}/${state.availableToWatchCmCount}"
        }
    }

    override val layoutId: Int
        get() = R.layout.list_item_watch_cm
}
