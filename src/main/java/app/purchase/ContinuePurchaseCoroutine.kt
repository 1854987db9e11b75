package app.purchase

import jp.melnetor.ui.coin.PurchaseCoinViewModel

/**
 * Body of the coroutine started by continuePurchase:
 * reloads the purchases and hands them back to the view model.
 */

suspend fun ContinuePurchaseCoroutine(viewModel: PurchaseCoinViewModel) {
    // The purchases are queried again here, so processPurchases works on their current state.
    val purchases = viewModel.billingRepository.queryPurchases()
    viewModel.processPurchases(purchases)
}
