/*
 * Shows the user's coin count as the coin screen's header row. The count is grouped with commas
 * and placed into the coin_count_format string, so 12400 appears as 12,400 inside that text.
 */
package app.purchase

import android.widget.TextView
import app.reward.formatWithCommas
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.melnetor.R

/**
 * The coin screen's header row: the coins the user holds.
 */
class CoinCountItem(val coinCount: Int) : Item<GroupieViewHolder>(0L) {
    override fun getLayout(): Int = R.layout.list_item_coin_count

    /**
     * Only a changed count makes the row rebind.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean = other is CoinCountItem && other.coinCount == coinCount

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val text = viewHolder.itemView.findViewById<TextView>(R.id.coin_count_text)
        text.text = text.context.getString(R.string.coin_count_format, coinCount.formatWithCommas())
    }
}
