/*
 * Turns the product details callback into a coroutine result: the first call completes the private
 * deferred, and later calls cannot replace that value.
 */
package app.billing.callback

import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred

class ProductDetailsResponseListener(
    private var deferred: CompletableDeferred<ProductDetailsResult>
) {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: ArrayList<*>?) {
        deferred.complete(ProductDetailsResult(billingResult, productDetailsList))
    }
}
