/*
 * Holds the display strings for one coin pack; discountText is null when no discount is shown.
 */
package app.purchase

data class PurchaseableCoinUiModel(
    val productId: String,
    val coinCount: String,
    val price: String,
    val discountText: String?
)
