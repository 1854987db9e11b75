package melvizo

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import databinding.FragmentFavoriteComicsBinding

/**
 * The favourites' pull-to-refresh waits while the list can still scroll up.
 */
class FavoriteListScrollUpCallback(private val binding: FragmentFavoriteComicsBinding) :
    SwipeRefreshLayout.OnChildScrollUpCallback {
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean =
        binding.recyclerView.canScrollVertically(-1)
}
