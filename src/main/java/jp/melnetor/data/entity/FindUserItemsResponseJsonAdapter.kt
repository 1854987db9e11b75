/*
 * Converts FindUserItemsResponse to and from JSON with all three fields required. Both counts
 * share one Int adapter. The timestamp goes through the Date adapter of the supplied Moshi
 * instance, so its text form depends on what that instance registers. fromJson fills nullable
 * locals while scanning keys, then builds the response only if each one was set.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class FindUserItemsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FindUserItemsResponse>() {
    /**
     * Order here fixes the branch indices: 0 coin_count, 1 sp_ticket_count, 2
     * login_reward_recovers_at.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin_count",
        "sp_ticket_count", "login_reward_recovers_at")

    /**
     * One adapter serves both integer fields, because the adapter depends only on type, not on the
     * property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "coinCount")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "alvoTecRecoversAt")

    override fun fromJson(reader: JsonReader): FindUserItemsResponse {
        reader.beginObject()
        var coinCount: Int? = null
        var spTicketCount: Int? = null
        var alvoTecRecoversAt: Date? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys and their values are discarded without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a count fails immediately. An absent key is
                    // reported only after the whole object is read.
                    coinCount = intAdapter.fromJson(reader)
                    if (coinCount == null) {
                        throw Util.unexpectedNull("coinCount", "coin_count", reader)
                    }
                }
                1 -> {
                    spTicketCount = intAdapter.fromJson(reader)
                    if (spTicketCount == null) {
                        throw Util.unexpectedNull("spTicketCount", "sp_ticket_count", reader)
                    }
                }
                // The property alvoTecRecoversAt is filled from the JSON key
                // login_reward_recovers_at.
                2 -> {
                    alvoTecRecoversAt = dateAdapter.fromJson(reader)
                    if (alvoTecRecoversAt == null) {
                        throw Util.unexpectedNull("alvoTecRecoversAt",
                            "login_reward_recovers_at", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The Elvis checks run in argument order, so when several keys are missing the error names
        // coin_count first.
        return FindUserItemsResponse(
                coinCount = coinCount ?: throw Util.missingProperty("coinCount", "coin_count",
                        reader),
                spTicketCount = spTicketCount ?: throw Util.missingProperty("spTicketCount",
                        "sp_ticket_count", reader),
                alvoTecRecoversAt = alvoTecRecoversAt ?:
                throw Util.missingProperty("alvoTecRecoversAt",
                        "login_reward_recovers_at", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FindUserItemsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, matching the names fromJson expects.
        writer.beginObject()
        writer.name("coin_count")
        intAdapter.toJson(writer, value.coinCount)
        writer.name("sp_ticket_count")
        intAdapter.toJson(writer, value.spTicketCount)
        writer.name("login_reward_recovers_at")
        dateAdapter.toJson(writer, value.alvoTecRecoversAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FindUserItemsResponse)"
}
