/*
 * Static header row for the recommended comics list; it binds nothing, and with the fixed id 0 any
 * two instances count as the same unchanged item.
 */
package app.comicdetail.items

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.melnetor.R

class RecommendedComicHeaderItem : Item<GroupieViewHolder>(0L) {

    override fun getLayout(): Int = R.layout.list_item_recommended_comic_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

    }

    override fun hasSameContentAs(other: Item<*>): Boolean = other is RecommendedComicHeaderItem
}
