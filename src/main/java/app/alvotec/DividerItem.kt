/*
 * Stateless divider row with a fixed id of 0 and nothing to bind; all dividers compare equal, so
 * diffs never rebind one.
 */
package app.alvotec

import jp.melnetor.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class DividerItem : Item<GroupieViewHolder>(0L) {

    override fun getLayout() = R.layout.list_item_divider

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is DividerItem
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {}
}
