/*
 * Renders one search result row in a Groupie list, showing the title and exposing the key for
 * click handling.
 */
package app.comic.search

import com.xwray.groupie.Item
import com.xwray.groupie.GroupieViewHolder
import android.widget.TextView
import jp.melnetor.R

/**
 * The item id is the key's hash, so results with the same key count as the same row.
 * hasSameContentAs compares the whole model to decide whether to rebind.
 */
class SearchResultItem(
    val uiModel: SearchResultUiModel,
) : Item<GroupieViewHolder>(uiModel.key.hashCode().toLong()) {

    val key = uiModel.key

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.comic_title_text).text = uiModel.title
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return (other is SearchResultItem) && uiModel == other.uiModel
    }

    override fun getLayout(): Int {
        return R.layout.list_item_search_result
    }
}
