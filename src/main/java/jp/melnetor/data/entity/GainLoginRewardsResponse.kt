/*
 * Moshi-mapped response with an Int count and a Date; both properties are non-null, so both JSON
 * keys are required.
 */
package jp.melnetor.data.entity

import java.util.Date
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GainLoginRewardsResponse(
    @Json(name = "sp_ticket_count")
    val spTicketCount: Int,
    @Json(name = "login_reward_recovers_at")
    val alvoTecRecoversAt: Date,
)
