/*
 * Maps LinkUserResponse to and from JSON, where nickname is the only field allowed to be absent or
 * null. fromJson reads the five known keys into nullable locals, skips unknown ones, and records
 * in an Int mask whether nickname appeared. When it did, the primary constructor is called
 * directly; when it did not, a Kotlin-generated constructor taking the mask is found by reflection
 * once and cached in constructorRef, so the data class's own default for nickname applies. toJson
 * writes all five keys in a fixed order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class LinkUserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LinkUserResponse>() {

    /**
     * Positions here are the indexes matched in the when below; nickname is index 4, which is also
     * its constructor parameter position and its mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coin_count", "user_code", "sp_ticket_count", "login_reward_recovers_at", "nickname"
    )

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet<Annotation>(), "coinCount")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "userCode")
    /**
     * Dates are converted by whatever adapter this Moshi instance supplies for Date.
     */
    private val dateAdapter =
        moshi.adapter<Date>(Date::class.java, emptySet<Annotation>(), "alvoTecRecoversAt")
    private val nullableStringAdapter =
        moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "nickname")

    override fun toString() = "GeneratedJsonAdapter(LinkUserResponse)"

    override fun fromJson(reader: JsonReader): LinkUserResponse {
        reader.beginObject()

        var coinCount: Int? = null
        var userCode: String? = null
        var spTicketCount: Int? = null
        var alvoTecRecoversAt: Date? = null

        var nickname: String? = null

        // Bit 4 is cleared once "nickname" is read; if it stays set, the default constructor supplies it
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Required fields throw on an explicit JSON null as soon as it is read; absence is
                // checked only after the loop.
                0 -> coinCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("coinCount", "coin_count", reader)
                1 -> userCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userCode", "user_code", reader)
                2 -> spTicketCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "spTicketCount",
                        "sp_ticket_count",
                        reader
                    )
                3 -> alvoTecRecoversAt = dateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "alvoTecRecoversAt", "login_reward_recovers_at", reader
                    )
                4 -> {
                    // Unlike the other fields, there is no null check, so a JSON null yields a
                    // null nickname.
                    nickname = nullableStringAdapter.fromJson(reader)
                    // 0xffffffef is -1 with bit 4 (0x10) cleared, so after this step the mask
                    // equals -17.
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Only a mask of -17 selects the direct call; a mask still at -1 means nickname was never
        // seen.
        return if (mask == 0xffffffef.toInt()) {
            LinkUserResponse(
                coinCount = coinCount
                    ?: throw Util.missingProperty("coinCount", "coin_count", reader),
                userCode = userCode
                    ?: throw Util.missingProperty("userCode", "user_code", reader),
                spTicketCount = spTicketCount
                    ?: throw Util.missingProperty(
                        "spTicketCount",
                        "sp_ticket_count",
                        reader
                    ),
                alvoTecRecoversAt = alvoTecRecoversAt
                    ?: throw Util.missingProperty(
                        "alvoTecRecoversAt", "login_reward_recovers_at", reader
                    ),
                nickname = nickname
            )
        } else {
            // The mask-taking constructor is looked up once and cached; its parameter types follow
            // the declaration order, then the Int mask and a trailing Util.DEFAULT_CONSTRUCTOR_MARKER.
            val constructorRef = this.constructorRef
                ?: LinkUserResponse::class.java.getDeclaredConstructor(
                    Int::class.java, String::class.java, Int::class.java, Date::class.java,
                    String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask is -1 here; the generated constructor substitutes the declared default for
            // each parameter whose bit is set, and only nickname has one. The trailing null fills
            // the marker parameter.
            constructorRef.newInstance(
                coinCount ?: throw Util.missingProperty("coinCount", "coin_count", reader),
                userCode ?: throw Util.missingProperty("userCode", "user_code", reader),
                spTicketCount ?: throw Util.missingProperty(
                    "spTicketCount",
                    "sp_ticket_count",
                    reader
                ),
                alvoTecRecoversAt ?: throw Util.missingProperty(
                    "alvoTecRecoversAt", "login_reward_recovers_at", reader
                ),
                nickname, mask, null
            )
        }
    }

    /**
     * Volatile so a constructor cached by one thread is visible to others; concurrent first calls
     * may each resolve it and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LinkUserResponse>? = null

    override fun toJson(writer: JsonWriter, value: LinkUserResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("coin_count")
        intAdapter.toJson(writer, value.coinCount)
        writer.name("user_code")
        stringAdapter.toJson(writer, value.userCode)
        writer.name("sp_ticket_count")
        intAdapter.toJson(writer, value.spTicketCount)
        writer.name("login_reward_recovers_at")
        dateAdapter.toJson(writer, value.alvoTecRecoversAt)
        // The nickname key is written even when the value is null, with the null passed on to
        // nullableStringAdapter.
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)
        writer.endObject()
    }
}
