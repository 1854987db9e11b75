/*
 * Converts FindComicEpisodeReadingStatusResponse to and from a JSON object with seven keys. Five
 * of them, coin_count, sp_ticket_count, read_type, read_at and purchased, must be present and
 * non-null; fromJson gathers them in nullable locals and builds the response only once the object
 * has closed. read_type is read by moshi's adapter for the nested ReadType type, so its JSON
 * spelling is set there, and ReadableEpisodeJsonAdapter reads the same type. toJson writes all
 * seven keys in options order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * Reads an episode's reading status; recovers_at and expires_at may be absent.
 */
class FindComicEpisodeReadingStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FindComicEpisodeReadingStatusResponse>() {

    /**
     * The when in fromJson depends on this order: 0 coin_count, 1 sp_ticket_count, 2 read_type, 3
     * read_at, 4 purchased, 5 recovers_at, 6 expires_at.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin_count", "sp_ticket_count", "read_type", "read_at", "purchased", "recovers_at", "expires_at")

    /**
     * coin_count and sp_ticket_count share this one Int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "coinCount")
    private val findComicEpisodeReadingStatusResponseReadTypeAdapter: JsonAdapter<FindComicEpisodeReadingStatusResponse.ReadType> = moshi.adapter(FindComicEpisodeReadingStatusResponse.ReadType::class.java, emptySet(), "readType")
    /**
     * read_at and both optional dates are Dates, so every timestamp here uses the Date adapter
     * registered with moshi; moshi has none built in for java.util.Date, so construction fails if
     * none is registered.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "readAt")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "purchased")
    /**
     * This is the same Date type as dateAdapter but typed nullable, so its null result is stored
     * as it is instead of being rejected.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "recoversAt")

    override fun toString(): String = "GeneratedJsonAdapter(FindComicEpisodeReadingStatusResponse)"

    override fun fromJson(reader: JsonReader): FindComicEpisodeReadingStatusResponse {
        // Every local starts as null; after the loop, null means the key was absent, or, for the
        // two optional dates, absent or null.
        var coinCount: Int? = null
        var spTicketCount: Int? = null
        var readType: FindComicEpisodeReadingStatusResponse.ReadType? = null
        var readAt: Date? = null
        var purchased: Boolean? = null
        var recoversAt: Date? = null
        var expiresAt: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> coinCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinCount", "coin_count", reader)
                1 -> spTicketCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spTicketCount", "sp_ticket_count", reader)
                2 -> readType = findComicEpisodeReadingStatusResponseReadTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readType", "read_type", reader)
                3 -> readAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readAt", "read_at", reader)
                // purchased is required here, unlike in ReadComicEpisodeResponseJsonAdapter, where
                // it may be missing.
                4 -> purchased = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchased", "purchased", reader)
                5 -> recoversAt = nullableDateAdapter.fromJson(reader)
                6 -> expiresAt = nullableDateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required keys are checked after the object closes and in constructor-argument order, so
        // an object that lacks both coin_count and read_at reports coin_count.
        reader.endObject()
        return FindComicEpisodeReadingStatusResponse(
            coinCount = coinCount ?: throw Util.missingProperty("coinCount", "coin_count", reader),
            spTicketCount = spTicketCount ?: throw Util.missingProperty("spTicketCount", "sp_ticket_count", reader),
            readType = readType ?: throw Util.missingProperty("readType", "read_type", reader),
            readAt = readAt ?: throw Util.missingProperty("readAt", "read_at", reader),
            purchased = purchased ?: throw Util.missingProperty("purchased", "purchased", reader),
            recoversAt = recoversAt,
            expiresAt = expiresAt
        )
    }

    /**
     * Null is refused rather than written as JSON null; nullSafe is the way to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: FindComicEpisodeReadingStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin_count")
        intAdapter.toJson(writer, value_.coinCount)
        writer.name("sp_ticket_count")
        intAdapter.toJson(writer, value_.spTicketCount)
        writer.name("read_type")
        findComicEpisodeReadingStatusResponseReadTypeAdapter.toJson(writer, value_.readType)
        writer.name("read_at")
        dateAdapter.toJson(writer, value_.readAt)
        writer.name("purchased")
        booleanAdapter.toJson(writer, value_.purchased)
        // A null recoversAt or expiresAt is written as JSON null through the nullable adapter,
        // subject to the writer's serializeNulls setting.
        writer.name("recovers_at")
        nullableDateAdapter.toJson(writer, value_.recoversAt)
        writer.name("expires_at")
        nullableDateAdapter.toJson(writer, value_.expiresAt)
        writer.endObject()
    }
}
