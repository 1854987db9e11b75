/*
 * One page of purchase histories, with a next_token that is null when the JSON omits it.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindPurchaseHistoriesResponse(
    @Json(name = "purchase_histories")
    val purchaseHistories: List<PurchaseHistory>,
    @Json(name = "next_token")
    val nextToken: String? = null,
)
