package jp.melnetor.data.entity

import rf.n_2
import rf.q_2
import rf.u_2
import rf.y_2
import tf.b_2
import java.lang.reflect.Constructor
import java.util.Date

class LinkUserResponseJsonAdapter(moshi: y_2) : n_2<LinkUserResponse>() {

    private val options: q_2.a_2 = q_2.a_2.a(
        "coin_count", "user_code", "sp_ticket_count", "login_reward_recovers_at", "nickname"
    )

    private val intAdapter = moshi.c(Int::class.java, emptySet<Annotation>(), "coinCount")
    private val stringAdapter = moshi.c(String::class.java, emptySet<Annotation>(), "userCode")
    private val dateAdapter =
        moshi.c(Date::class.java, emptySet<Annotation>(), "alvoTecRecoversAt")
    private val nullableStringAdapter =
        moshi.c(String::class.java, emptySet<Annotation>(), "nickname")

    override fun toString() = "GeneratedJsonAdapter(LinkUserResponse)"

    override fun a(reader: q_2): LinkUserResponse {
        reader.b()

        var coinCount: Int? = null
        var userCode: String? = null
        var spTicketCount: Int? = null
        var alvoTecRecoversAt: Date? = null

        var nickname: String? = null

        // Bit 4 is cleared once "nickname" is read; if it stays set, the default constructor supplies it
        var mask = -1
        while (reader.p()) {
            when (reader.j0(options)) {
                -1 -> {
                    reader.o0()
                    reader.p0()
                }
                // Required keys throw now on a null value, or at construction when missing.
                0 -> coinCount = intAdapter.a(reader)
                    ?: throw b_2.j("coinCount", "coin_count", reader)
                1 -> userCode = stringAdapter.a(reader)
                    ?: throw b_2.j("userCode", "user_code", reader)
                2 -> spTicketCount = intAdapter.a(reader)
                    ?: throw b_2.j(
                        "spTicketCount",
                        "sp_ticket_count",
                        reader
                    )
                3 -> alvoTecRecoversAt = dateAdapter.a(reader)
                    ?: throw b_2.j(
                        "alvoTecRecoversAt", "login_reward_recovers_at", reader
                    )
                4 -> {
                    // This is the nullable adapter, so a JSON null is accepted here without
                    // throwing.
                    nickname = nullableStringAdapter.a(reader)
                    // 0xffffffef is -1 with bit 4 (value 16) cleared; an explicit null nickname
                    // clears it too.
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.j()
        // Only nickname is optional, so once bit 4 is cleared no default is needed and the plain
        // constructor applies.
        return if (mask == 0xffffffef.toInt()) {
            LinkUserResponse(
                coinCount = coinCount
                    ?: throw b_2.e("coinCount", "coin_count", reader),
                userCode = userCode
                    ?: throw b_2.e("userCode", "user_code", reader),
                spTicketCount = spTicketCount
                    ?: throw b_2.e(
                        "spTicketCount",
                        "sp_ticket_count",
                        reader
                    ),
                alvoTecRecoversAt = alvoTecRecoversAt
                    ?: throw b_2.e(
                        "alvoTecRecoversAt", "login_reward_recovers_at", reader
                    ),
                nickname = nickname
            )
        } else {
            // The mask-taking constructor is looked up once and cached; its parameter types follow
            // the declaration order, then the Int mask and a trailing b_2.c.
            val constructorRef = this.constructorRef
                ?: LinkUserResponse::class.java.getDeclaredConstructor(
                    Int::class.java, String::class.java, Int::class.java, Date::class.java,
                    String::class.java, Int::class.java, b_2.c
                ).also { this.constructorRef = it }
            // Here mask is still -1, so bit 4 stays set and nickname takes its declared default of
            // null.
            constructorRef.newInstance(
                coinCount ?: throw b_2.e("coinCount", "coin_count", reader),
                userCode ?: throw b_2.e("userCode", "user_code", reader),
                spTicketCount ?: throw b_2.e(
                    "spTicketCount",
                    "sp_ticket_count",
                    reader
                ),
                alvoTecRecoversAt ?: throw b_2.e(
                    "alvoTecRecoversAt", "login_reward_recovers_at", reader
                ),
                nickname, mask, null
            )
        }
    }

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LinkUserResponse>? = null

    override fun d(writer: u_2, value: LinkUserResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys go out in declaration order, and the nickname key is emitted whatever its value.
        writer.b()
        writer.y("coin_count")
        intAdapter.d(writer, value.coinCount)
        writer.y("user_code")
        stringAdapter.d(writer, value.userCode)
        writer.y("sp_ticket_count")
        intAdapter.d(writer, value.spTicketCount)
        writer.y("login_reward_recovers_at")
        dateAdapter.d(writer, value.alvoTecRecoversAt)
        writer.y("nickname")
        nullableStringAdapter.d(writer, value.nickname)
        writer.m()
    }
}
