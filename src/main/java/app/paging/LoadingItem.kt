/*
 * A Groupie row that shows the loading layout and binds no data; any two LoadingItem rows count as
 * the same row.
 */
package app.paging

import jp.melnetor.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class LoadingItem : Item<GroupieViewHolder>(0L) {
  override fun bind(viewHolder: GroupieViewHolder, position: Int) {}

  override fun getLayout(): Int {
    return R.layout.list_item_loading
  }

  /**
   * Not clickable, so taps on the spinner row are not delivered.
   */
  override fun isClickable(): Boolean {
    return false
  }

  override fun isSameAs(other: Item<*>): Boolean {
    return other is LoadingItem
  }
}
