/*
 * Turns the purchases callback into a coroutine result: the first call completes the private
 * deferred with the billing result and purchase list.
 */
package app.billing.callback

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred

class PurchasesResponseListener(
    private var deferred: CompletableDeferred<PurchasesResult>
) {
    fun onPurchasesResponse(billingResult: BillingResult, purchasesList: List<Purchase>) {
        deferred.complete(PurchasesResult(billingResult, purchasesList))
    }
}
