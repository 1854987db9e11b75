/*
 * Groupie row that adds vertical spacing of a given height in dp. The height also serves as the
 * item id, so spacers of equal height count as the same item.
 */
package app.purchase

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.melnetor.R

class SpaceItem(
    val height: Int
) : Item<GroupieViewHolder>(height.toLong())
{
    override fun getLayout(): Int = R.layout.list_item_space

    override fun hasSameContentAs(other: Item<*>): Boolean
        = other is SpaceItem && this.height == other.height

    override fun bind(
        viewHolder: GroupieViewHolder,
        position: Int
    )
    {
        // height is given in dp and converted to pixels
        val layoutParams = viewHolder.itemView.layoutParams
        // For example, 16 dp at density 2.75 gives 44.0, which is 44 px; fractional pixels are
        // truncated by toInt.
        layoutParams.height = (this.height * viewHolder.itemView.resources.displayMetrics.density).toInt()
        // Reassigning the layout params makes the view request a new layout with the height.
        viewHolder.itemView.layoutParams = layoutParams
    }

}
