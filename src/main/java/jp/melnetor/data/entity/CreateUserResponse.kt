/*
 * Maps a JSON reply carrying a token, an API key, coin and ticket counts, a user code and a
 * login_reward_recovers_at Date. Only nickname is optional, and it defaults to null.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class CreateUserResponse(
    @Json(name = "custom_token")
    val customToken: String,
    @Json(name = "api_key")
    val apiKey: String,
    @Json(name = "coin_count")
    val coinCount: Int,
    @Json(name = "user_code")
    val userCode: String,
    @Json(name = "sp_ticket_count")
    val spTicketCount: Int,
    @Json(name = "login_reward_recovers_at")
    val alvoTecRecoversAt: Date,
    @Json(name = "nickname")
    val nickname: String? = null,
)
