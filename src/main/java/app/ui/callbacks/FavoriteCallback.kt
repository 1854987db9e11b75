/*
 * Implements several callback interfaces around one untyped target. Each method casts the target
 * to the type it needs, so an instance only works for the callbacks matching what it was built
 * with, and the other calls throw ClassCastException.
 */
package app.ui.callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.v_2
import com.mopub.common.CloseableLayout
import com.mopub.mobileads.FullscreenAdController
import feature.bookshelf.favorite.FavoriteListBinding

class FavoriteCallback(
    private val target: Any?,
) : f9.k_2.b_2,
    f9.k_2.a_2,
    CloseableLayout.OnCloseListener,
    SwipeRefreshLayout.e_2 {

    override fun b(listener: Any?, flags: f9.g_2) {
        val player = (target as j_2).f
        (listener as v_2.b_2).b0()
    }

    /**
     * Returns true while the list is not at its top, because canScrollVertically(-1) checks upward
     * scrolling.
     */
    override fun a(layout: SwipeRefreshLayout): Boolean {
        return (target as FavoriteListBinding).recyclerView.canScrollVertically(-1)
    }

    override fun invoke(listener: Any?) {
        (listener as v_2.b_2).U((target as j_2.b_2).`this$0`.J)
    }

    /**
     * The ad controller is destroyed first, then finish is called on the smart-cast target's field
     * a.
     */
    override fun onClose() {
        (target as FullscreenAdController).destroy()
        target.a.finish()
    }
}
