/*
 * A Groupie list row for one purchase history entry. bind fills three text views: the purchase
 * time, the description, and the coin count with thousands separators. For a cancelled or refunded
 * status, the description is wrapped in a message saying so.
 */
package purchase

import android.text.format.DateFormat
import android.widget.TextView
import app.reward.formatWithCommas
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.melnetor.R
import jp.melnetor.data.entity.PurchaseHistory

/**
 * One row of the purchase history: when, what, and the coins; a cancelled or refunded purchase
 * says so.
 */
class PurchaseHistoryItem(val history: PurchaseHistory) : Item<GroupieViewHolder>(history.id.hashCode().toLong()) {
    override fun getLayout(): Int = R.layout.list_item_purchase_history

    /**
     * Identity comes from the hash of history.id passed to Item. Content is compared with the
     * whole entry's equals, so a changed status or coin count makes the adapter rebind the same
     * row.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean = other is PurchaseHistoryItem && other.history == history

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val view = viewHolder.itemView
        val context = view.context
        view.findViewById<TextView>(R.id.purchased_at_text).text =
            DateFormat.format("yyyy/MM/dd HH:mm", history.purchasedAt)
        view.findViewById<TextView>(R.id.description_text).text = when (history.status) {
            PurchaseHistory.PurchaseStatus.AVAILABLE -> history.description
            PurchaseHistory.PurchaseStatus.CANCEL -> context.getString(R.string.purchase_history_canceled, history.description)
            PurchaseHistory.PurchaseStatus.REFUND -> context.getString(R.string.purchase_history_refunded, history.description)
        }
        view.findViewById<TextView>(R.id.coin_count_text).text =
            context.getString(R.string.coin_count_format, history.coinCount.formatWithCommas())
    }
}
