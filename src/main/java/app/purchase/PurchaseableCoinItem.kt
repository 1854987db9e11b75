/*
 * View-binding list row for one purchasable coin pack. bind pushes the UI model into the layout
 * and wires a throttled purchase button. unbind removes that listener so a recycled view keeps no
 * reference to this item.
 */
package app.purchase

import android.view.View
import androidx.annotation.LayoutRes
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import databinding.ListItemPurchaseableCoinBinding
import jp.melnetor.R
import util.ThrottledClickListener

class PurchaseableCoinItem(
    val uiModel: PurchaseableCoinUiModel,
    val onPurchaseButtonClicked: (productId: String) -> Unit
) : BindableItem<ListItemPurchaseableCoinBinding>(uiModel.productId.hashCode().toLong())
{
    @LayoutRes
    override fun getLayout(): Int = R.layout.list_item_purchaseable_coin

    /**
     * The data class compares all four fields, so a change in any of them rebinds the row.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is PurchaseableCoinItem && this.uiModel == other.uiModel

    override fun initializeViewBinding(view: View): ListItemPurchaseableCoinBinding =
        ListItemPurchaseableCoinBinding.bind(view)

    override fun bind(viewBinding: ListItemPurchaseableCoinBinding, position: Int)
    {
        val binding = viewBinding
        binding.uiModel = this.uiModel
        // Throttling keeps rapid taps from starting several purchases.
        binding.purchaseButton.setOnClickListener(ThrottledClickListener(ViewLogEntry(0, this)))
        // Applies the data binding at once instead of on the next frame, so a recycled view does
        // not briefly show the previous item's values.
        binding.executePendingBindings()
    }

    override fun unbind(viewHolder: GroupieViewHolder<ListItemPurchaseableCoinBinding>)
    {
        super.unbind(viewHolder)
        val binding = viewHolder.binding
        // Cleared after super.unbind so the recycled button cannot fire for an item that is no
        // longer bound.
        binding.purchaseButton.setOnClickListener(null)
    }

}
