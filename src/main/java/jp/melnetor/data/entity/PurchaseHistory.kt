/*
 * Holds one purchase record with its id, time, coin count, status and description, each tied to a
 * snake_case JSON key.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class PurchaseHistory(
        @Json(name = "id") val id: String,
        @Json(name = "purchased_at") val purchasedAt: Date,
        @Json(name = "coin_count") val coinCount: Int,
        @Json(name = "status") val status: PurchaseStatus,
        @Json(name = "description") val description: String
) {
        enum class PurchaseStatus(private val value: String) {
                @Json(name = "available")
                AVAILABLE("available"),
                @Json(name = "cancel")
                CANCEL("cancel"),
                @Json(name = "refund")
                REFUND("refund"),
        }
}
