/*
 * Orders products by one-time purchase price in micros, ascending; compareValues puts products
 * without that offer first, because null sorts lowest.
 */
package app.purchase

import billing.AugmentedProductDetails

class ItemPriceComparator : Comparator<AugmentedProductDetails> {

    override fun compare(p0: AugmentedProductDetails, p1: AugmentedProductDetails): Int {
        return compareValues(p0.productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros, p1.productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros)
    }

}
