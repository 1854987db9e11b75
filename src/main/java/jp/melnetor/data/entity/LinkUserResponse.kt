package jp.melnetor.data.entity

import rf.j_2
import rf.o_2
import java.util.Date

/**
 * Only nickname has a default, so it is the one key the JSON may omit.
 */
@o_2(generateAdapter = true)
data class LinkUserResponse(
    @j_2(name = "coin_count") val coinCount: Int,
    @j_2(name = "user_code") val userCode: String,
    @j_2(name = "sp_ticket_count") val spTicketCount: Int,
    @j_2(name = "login_reward_recovers_at") val alvoTecRecoversAt: Date,
    @j_2(name = "nickname") val nickname: String? = null
)
