/*
 * Stateless footer row with a fixed id of 0 and nothing to bind; any two instances count as the
 * same content, so diffs never redraw it.
 */
package app.alvotec

import jp.melnetor.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class ComicFooterItem : Item<GroupieViewHolder>(0L) {

    override fun getLayout() = R.layout.list_item_abj_footer

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is ComicFooterItem
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {}
}
