/*
 * Carries the movie count read from the JSON field movie_count.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * User's coin count, sp ticket count and a Date from login_reward_recovers_at, all required.
 */
@JsonClass(generateAdapter = true)
data class FindUserItemsResponse(
    @Json(name = "coin_count")
    val coinCount: Int,
    @Json(name = "sp_ticket_count")
    val spTicketCount: Int,
    @Json(name = "login_reward_recovers_at")
    val alvoTecRecoversAt: Date,
)
