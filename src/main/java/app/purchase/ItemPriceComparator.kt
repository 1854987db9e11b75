package app.purchase

import billing.AugmentedProductDetails

class ItemPriceComparator<T> : Comparator<AugmentedProductDetails> {

    override fun compare(p0: AugmentedProductDetails, p1: AugmentedProductDetails): Int {
        // compareValues puts a null before any non-null value, so items without one sort first.
        return compareValues(p0.productDetails.a()?.b, p1.productDetails.a()?.b)
    }

}
