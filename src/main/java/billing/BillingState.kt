/*
 * Turns raw billing results into app states: Idle, a connection outcome or a purchase update. Each
 * class maps the response code once, when it is constructed, into a small status type, so callers
 * branch on status instead of raw codes.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

sealed class BillingState {
    object Idle : BillingState()

    class ConnectionState(billingResult: BillingResult) : BillingState() {
        /**
         * Only OK and BILLING_UNAVAILABLE get their own status; every other connection code falls
         * into OTHER.
         */
        val status: ConnectionStatus = when(billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> ConnectionStatus.OK
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> ConnectionStatus.BILLING_UNAVAILABLE
            else -> ConnectionStatus.OTHER
        }
        enum class ConnectionStatus { OK, BILLING_UNAVAILABLE, OTHER }
    }

    class PurchaseUpdate(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) : BillingState() {
        /**
         * On OK a null purchase list becomes empty, so Success always holds a list. For example,
         * ERROR with message m gives PurchaseError(m), while DEVELOPER_ERROR falls through to
         * Failure with its code and message.
         */
        val status: PurchaseStatus = when(billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK ->
                PurchaseStatus.Success(purchases.orEmpty())

            BillingClient.BillingResponseCode.USER_CANCELED ->
                PurchaseStatus.UserCancelled

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                PurchaseStatus.AlreadyOwned

            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.ERROR,
            BillingClient.BillingResponseCode.NETWORK_ERROR ->
                PurchaseStatus.PurchaseError(billingResult.debugMessage)

            else ->
                PurchaseStatus.Failure(billingResult.responseCode, billingResult.debugMessage)
        }
        sealed class PurchaseStatus {
            class Success(val purchases: List<Purchase>): PurchaseStatus()
            class Failure(val responseCode: Int, val debugMessage: String): PurchaseStatus()
            class PurchaseError(val debugMessage: String): PurchaseStatus()
            object UserCancelled: PurchaseStatus()
            object AlreadyOwned: PurchaseStatus()
        }
    }
}
