/*
 * Turns the consume callback into a coroutine result by completing the held deferred with a
 * ConsumeResult.
 */
package app.billing.callback

import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred

class ConsumeResponseListener(
    var deferred: CompletableDeferred<ConsumeResult>
) {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String?) {
        deferred.complete(ConsumeResult(billingResult, purchaseToken))
    }
}
