/*
 * Holds the coin and sp ticket counts, the way and the time an episode was read, and three
 * optional fields that default to null when not given.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ReadComicEpisodeResponse(
        @Json(name = "coin_count") val coinCount: Int,
        @Json(name = "sp_ticket_count") val spTicketCount: Int,
        @Json(name = "read_type") val readType: ReadType,
        @Json(name = "read_at") val readAt: Date,
        @Json(name = "recovers_at") val recoversAt: Date? = null,
        @Json(name = "expires_at") val expiresAt: Date? = null,
        @Json(name = "purchased") val purchased: Boolean? = null
) {
        enum class ReadType(val value: String) {
                @Json(name = "free")
                FREE("free"),
                @Json(name = "ticket")
                TICKET("ticket"),
                @Json(name = "sp_ticket")
                SP_TICKET("sp_ticket"),
                @Json(name = "coin")
                COIN("coin"),
                @Json(name = "ticket_coin")
                TICKET_COIN("ticket_coin"),
                @Json(name = "movie")
                MOVIE("movie")
        }
}
