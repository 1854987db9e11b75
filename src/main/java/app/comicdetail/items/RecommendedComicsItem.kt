/*
 * Row holding a horizontal list of recommended comics, where tapping one opens its detail screen
 * through the navigator. The layout manager is set once per view holder, while each bind attaches
 * a fresh ComicItemAdapter filled from this item's images.
 */
package app.comicdetail.items

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.comic.ui.ComicImageUiModel
import app.navigation.ScreenNavigator
import app.reward.ActivityUtils
import jp.melnetor.R

class RecommendedComicsItem(
    private val comicImages: List<ComicImageUiModel>,
    private val comicDetailRouter: ScreenNavigator,
) : Item<GroupieViewHolder>(0L) {

    override fun getLayout(): Int = R.layout.list_item_recommended_comic

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // A new adapter on every bind means a recycled holder never keeps the previous item's
        // comics.
        viewHolder.itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = createAdapter()
    }

    /**
     * All instances share id 0L, so diffs treat them as one row and rebind only when the images or
     * navigator differ.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is RecommendedComicsItem &&
            other.comicImages == comicImages &&
            other.comicDetailRouter == comicDetailRouter

    /**
     * The holder gets the inner list's layout here; each bind fills the list with this item's comics.
     */
    override fun createViewHolder(itemView: View): GroupieViewHolder {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        return super.createViewHolder(itemView)
    }

    private fun createAdapter(): ComicItemAdapter {
        val adapter = ComicItemAdapter { key, view ->
            with(view.context) {
                // From API 24 the tap uses the shared-element transition from the tapped view;
                // older versions start the detail intent plainly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    comicDetailRouter.openWithTransition(ActivityUtils.findActivity(this), key, view)
                } else {
                    startActivity(comicDetailRouter.createIntent(this, key))
                }
            }
        }.apply {
            // Each image model becomes one RecommendedComicItem, in list order.
            comicItemSection.update(comicImages.map(::RecommendedComicItem))
        }
        return adapter
    }
}
