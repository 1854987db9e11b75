package app.billing.callback

import com.android.billingclient.api.BillingResult

/**
 * Holds a billing result and an untyped, possibly null product details list.
 */
data class ProductDetailsResult(
        val billingResult: BillingResult,
        val productDetailsList: List<*>?)
