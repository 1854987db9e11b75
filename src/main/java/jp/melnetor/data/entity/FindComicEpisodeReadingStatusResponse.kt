/*
 * Data holder that Moshi maps from snake_case JSON, with required counts, read type, read time and
 * purchase flag; recoversAt and expiresAt default to null.
 */
package jp.melnetor.data.entity

import java.util.Date
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindComicEpisodeReadingStatusResponse(
    @Json(name = "coin_count")
    val coinCount: Int,
    @Json(name = "sp_ticket_count")
    val spTicketCount: Int,
    @Json(name = "read_type")
    val readType: ReadType,
    @Json(name = "read_at")
    val readAt: Date,
    @Json(name = "purchased")
    val purchased: Boolean,
    @Json(name = "recovers_at")
    val recoversAt: Date? = null,
    @Json(name = "expires_at")
    val expiresAt: Date? = null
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
        MOVIE("movie");

    }

}
