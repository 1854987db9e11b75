/*
 * getResult runs the owner's task and returns null, while a reports whether the bound list can
 * still scroll up.
 */
package app.ads2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.ComicListBinding
import execution.BlockRunner
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment
import sync.SyncGuard

class ScrollUpCheck(@JvmField val owner: Any?) : SyncGuard.GuardedBlock, BlockRunner.Block, SwipeRefreshLayout.e_2 {
    override fun getResult(): Any? {
        (owner as RewardItem).task.run()
        return null
    }

    override fun a(layout: SwipeRefreshLayout): Boolean {
        val binding = owner as ComicListBinding
        val defaultValue = CaltaRioFragment.DEFAULT_VALUE
        // Direction -1 tests upward scrolling, so this is true while the list is scrolled away
        // from its top.
        return binding.listView.canScrollVertically(-1)
    }
}
