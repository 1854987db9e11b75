package app.billing.callback

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Holds a billing result together with its non-null list of purchases.
 */
data class PurchasesResult(
        val billingResult: BillingResult,
        val purchasesList: List<Purchase>)
