/*
 * Carries a coin count, read from and written to the coin_count key.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseCoin(
        @Json(name = "coin_count") val coinCount: Int
)
