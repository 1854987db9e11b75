package billing

import app.billing.callback.SyncController

/**
 * Pairs product details with a coin count so both travel together.
 */
data class AugmentedProductDetails(
    val productDetails: SyncController,
    val coinCount: Int
)
