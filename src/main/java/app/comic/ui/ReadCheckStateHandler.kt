package app.comic.ui

import jp.melnetor.ui.comic.common.WatchCmListItem
import jp.melnetor.ui.comic.common.WatchCmState

/**
 * 状態が変化した場合の UI 更新。
 */
class ReadCheckStateHandler(
    private val adapter: ReadTypeAdapter
) {
    /**
     * Replaces the contents of the adapter's secondary group with a single WatchCmListItem for the
     * new state, using the adapter's item click listener.
     */
    suspend operator fun invoke(state: WatchCmState) {
        adapter.secondaryGroup.update(
            listOf(
                WatchCmListItem(
                    state = state,
                    onItemClickListener = adapter.onItemClickListener
                )
            )
        )
    }
}
