/*
 * Holds a user's coin and SP ticket counts, user code, a Date read from login_reward_recovers_at,
 * and an optional nickname that defaults to null.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class LinkUserResponse(
    @Json(name = "coin_count") val coinCount: Int,
    @Json(name = "user_code") val userCode: String,
    @Json(name = "sp_ticket_count") val spTicketCount: Int,
    @Json(name = "login_reward_recovers_at") val alvoTecRecoversAt: Date,
    @Json(name = "nickname") val nickname: String? = null
)
