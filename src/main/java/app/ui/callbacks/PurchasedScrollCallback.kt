/*
 * Combines a listener callback and a list scroll check around one untyped target. kind chooses
 * which listener call invoke makes.
 */
package app.ui.callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.v_2
import feature.bookshelf.purchased.PurchasedListBinding

class PurchasedScrollCallback(
    private val kind: Int,
    private val target: Any?,
) : f9.k_2.a_2,
    SwipeRefreshLayout.e_2,
    com.github.chrisbanes.photoview.OnViewTapListener {

    override fun invoke(listener: Any?) {
        // Kind 0 passes the target, cast to g9.r_2, to the listener's f. Any other kind calls x on
        // a listener cast to t7.b_2.
        when (kind) {
            0 -> {
                val data = target as g9.r_2
                (listener as v_2.b_2).f(data)
            }
            else -> (listener as t7.b_2).x()
        }
    }

    /**
     * Stays true while the purchased list can still scroll upward, that is, while it is not at its
     * top.
     */
    override fun a(layout: SwipeRefreshLayout): Boolean {
        return (target as PurchasedListBinding).recyclerView.canScrollVertically(-1)
    }
}
