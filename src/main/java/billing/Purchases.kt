/*
 * Returns a purchase's first product ID; an empty product list throws.
 */
package billing

import com.android.billingclient.api.Purchase

fun Purchase.getFirstProductId(): String {
    return products[0]
}
