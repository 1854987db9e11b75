/*
 * Reads and writes GainLoginRewardsResponse as a JSON object with "sp_ticket_count" and
 * "login_reward_recovers_at", passing the values to Int and Date adapters looked up from Moshi at
 * construction. fromJson walks the object once, keeps the last value seen for each known key and
 * skips the rest. It calls the constructor only after the loop, once both values are known, and
 * toJson writes both keys in that fixed order.
 */
package jp.melnetor.data.entity

import java.util.Date
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GainLoginRewardsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GainLoginRewardsResponse>() {

    /**
     * selectName returns 0 and 1 in this order, which matches the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sp_ticket_count",
        "login_reward_recovers_at")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "spTicketCount")

    /**
     * Moshi has no built-in Date adapter, so the given Moshi must have one registered, or this
     * lookup fails when the adapter is built.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java,
        emptySet(), "alvoTecRecoversAt")

    override fun toString(): String {
        return "GeneratedJsonAdapter(GainLoginRewardsResponse)"
    }

    override fun fromJson(reader: JsonReader): GainLoginRewardsResponse = reader.run {
        var spTicketCount: Int? = null
        var alvoTecRecoversAt: Date? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // A JSON null fails at once, naming both the property and the JSON key; a
                    // missing key fails later, in the constructor call.
                    spTicketCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spTicketCount",
                        "sp_ticket_count", reader)
                }
                1 -> {
                    alvoTecRecoversAt = dateAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("alvoTecRecoversAt", "login_reward_recovers_at",
                        reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()

        // There are no default values, so the primary constructor is called directly. An absent
        // key throws missingProperty rather than producing a partial object.
        GainLoginRewardsResponse(
            spTicketCount = spTicketCount ?: throw Util.missingProperty("spTicketCount",
                "sp_ticket_count", reader),
            alvoTecRecoversAt = alvoTecRecoversAt ?:
            throw Util.missingProperty("alvoTecRecoversAt", "login_reward_recovers_at",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GainLoginRewardsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("sp_ticket_count")
            intAdapter.toJson(writer, value_.spTicketCount)
            name("login_reward_recovers_at")
            dateAdapter.toJson(writer, value_.alvoTecRecoversAt)
            endObject()
        }
    }
}
