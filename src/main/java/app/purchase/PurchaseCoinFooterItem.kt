/*
 * Groupie list row holding the coin-purchase footer buttons. Each button press is throttled and
 * then reported to one handler, which receives a FooterButtons value. All wiring happens once per
 * view holder, so bind has nothing to refresh.
 */
package app.purchase

import android.view.View
import android.widget.Button
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.melnetor.R
import jp.melnetor.ui.coin.FooterButtonClickHandler
import util.ThrottledClickListener

/**
 * The fixed id 0L makes any two footers the same item when the list is diffed.
 */
class PurchaseCoinFooterItem(
    onFooterButtonClicked: FooterButtonClickHandler
) : Item<GroupieViewHolder>(0L)
{
    /**
     * Stored as a plain function type; MultiClickListener kind 0 calls it with RETRY_PURCHASE.
     */
    val onFooterButtonClicked: (FooterButtons) -> Unit = onFooterButtonClicked

    override fun getLayout(): Int = R.layout.list_item_purchase_coin_footer

    /**
     * Every footer counts as the same content, so a diff never rebinds it.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean
        = other is PurchaseCoinFooterItem

    override fun createViewHolder(itemView: View): GroupieViewHolder
    {
        // Listeners are attached in createViewHolder rather than bind, so each view gets them once
        // and they point at the item that created the holder.
        itemView.findViewById<Button>(R.id.psa_button).setOnClickListener(ThrottledClickListener(PsaButtonClickListener(0, this)))
        itemView.findViewById<Button>(R.id.scta_button).setOnClickListener(ThrottledClickListener(SctaButtonClickListener(0, this)))
        itemView.findViewById<Button>(R.id.retry_purchase_button).setOnClickListener(ThrottledClickListener(MultiClickListener(0, this)))
        return super.createViewHolder(itemView)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int)
    {
        // Buttons are wired once in createViewHolder
    }

}
