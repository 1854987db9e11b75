/*
 * Starts the billing flow for a chosen product id by finding its matching item among the view
 * model's loaded product items and passing that item's product details.
 */
package jp.melnetor.ui.coin

import kotlin.jvm.internal.Lambda as FunctionImpl

class PurchaseProductHandler(val fragment: PurchaseCoinFragment): FunctionImpl<Unit>(1), (String) -> Unit {
        override fun invoke(productId: String) {
            val viewModel = fragment.viewModel
            val requireActivity = fragment.requireActivity()
            // Nothing happens if the items are not loaded yet or no item's product id matches,
            // because either case returns before the billing flow is launched.
            val productItems = viewModel.productItems.value ?: return
            val find = productItems.find { it.productDetails.productId == productId } ?: return
            viewModel.billingRepository.launchBillingFlow(requireActivity, find.productDetails)
        }
    }
