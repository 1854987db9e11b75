package app.purchase

import android.view.View

/**
 * A product row's purchase button: hands the row's product id to the row's purchase callback.
 */
class ViewLogEntry(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        val item = target as PurchaseableCoinItem
        item.onPurchaseButtonClicked(item.uiModel.productId)
    }
}
