/*
 * Pairs a billing product's SyncController details with a coin count.
 */
package billing

import com.android.billingclient.api.ProductDetails as SyncController

data class AugmentedProductDetails(
    val productDetails: SyncController,
    val coinCount: Int
)
