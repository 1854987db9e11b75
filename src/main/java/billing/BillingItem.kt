/*
 * Ties a billing product ID to its coin count.
 */
package billing

data class BillingItem(val productId: String, val coinCount: Int)
