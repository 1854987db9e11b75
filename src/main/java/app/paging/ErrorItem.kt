/*
 * A Groupie row that shows the error layout and binds no data; any two ErrorItem rows count as the
 * same row.
 */
package app.paging

import jp.melnetor.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class ErrorItem : Item<GroupieViewHolder>(0L) {
  override fun bind(viewHolder: GroupieViewHolder, position: Int) {}

  override fun getLayout(): Int {
    return R.layout.list_item_error
  }

  /**
   * It is clickable so that RetryClickListener receives taps and can call onRetry.
   */
  override fun isClickable(): Boolean {
    return true
  }

  override fun isSameAs(other: Item<*>): Boolean {
    return other is ErrorItem
  }
}
