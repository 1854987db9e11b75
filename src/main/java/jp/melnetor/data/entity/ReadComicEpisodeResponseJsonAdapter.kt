/*
 * Converts ReadComicEpisodeResponse to and from a JSON object with the same seven keys as the
 * reading status, but with purchased last in options and optional. coin_count, sp_ticket_count,
 * read_type and read_at must be present and non-null, while the two dates and purchased may be
 * null or absent. fromJson collects values in nullable locals and checks them once the object is
 * closed; toJson writes all seven keys in options order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * Reads the answer to an episode read; recovers_at, expires_at and purchased may be absent.
 */
class ReadComicEpisodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReadComicEpisodeResponse>() {

    /**
     * The when in fromJson relies on this order, with purchased at 6 here, not at 4 as in the
     * reading-status adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin_count", "sp_ticket_count", "read_type", "read_at", "recovers_at", "expires_at", "purchased")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "coinCount")
    /**
     * This is ReadComicEpisodeResponse's own nested ReadType, not the one in
     * FindComicEpisodeReadingStatusResponse, so each has its own adapter from moshi and its own
     * values.
     */
    private val readComicEpisodeResponseReadTypeAdapter: JsonAdapter<ReadComicEpisodeResponse.ReadType> = moshi.adapter(ReadComicEpisodeResponse.ReadType::class.java, emptySet(), "readType")
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "readAt")
    /**
     * recovers_at and expires_at share this adapter; its nullable type lets a null result pass
     * through.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "recoversAt")
    /**
     * javaObjectType is the boxed java.lang.Boolean, for which moshi's adapter returns null on
     * JSON null; the primitive Boolean::class.java adapter would not allow null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "purchased")

    override fun toString(): String = "GeneratedJsonAdapter(ReadComicEpisodeResponse)"

    override fun fromJson(reader: JsonReader): ReadComicEpisodeResponse {
        var coinCount: Int? = null
        var spTicketCount: Int? = null
        var readType: ReadComicEpisodeResponse.ReadType? = null
        var readAt: Date? = null
        var recoversAt: Date? = null
        var expiresAt: Date? = null
        var purchased: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // coin_count and sp_ticket_count both use intAdapter, and a null for either throws
                // here.
                0 -> coinCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinCount", "coin_count", reader)
                1 -> spTicketCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spTicketCount", "sp_ticket_count", reader)
                2 -> readType = readComicEpisodeResponseReadTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readType", "read_type", reader)
                3 -> readAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readAt", "read_at", reader)
                4 -> recoversAt = nullableDateAdapter.fromJson(reader)
                5 -> expiresAt = nullableDateAdapter.fromJson(reader)
                // purchased stays null when the key is absent and when it is JSON null; both cases
                // reach the response as null.
                6 -> purchased = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the checks on the four required keys, so a missing one is
        // reported after the whole object has been read.
        reader.endObject()
        return ReadComicEpisodeResponse(
            coinCount = coinCount ?: throw Util.missingProperty("coinCount", "coin_count", reader),
            spTicketCount = spTicketCount ?: throw Util.missingProperty("spTicketCount", "sp_ticket_count", reader),
            readType = readType ?: throw Util.missingProperty("readType", "read_type", reader),
            readAt = readAt ?: throw Util.missingProperty("readAt", "read_at", reader),
            recoversAt = recoversAt,
            expiresAt = expiresAt,
            purchased = purchased
        )
    }

    /**
     * Null is refused rather than written; nullSafe wraps the adapter for that.
     */
    override fun toJson(writer: JsonWriter, value_: ReadComicEpisodeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin_count")
        intAdapter.toJson(writer, value_.coinCount)
        writer.name("sp_ticket_count")
        intAdapter.toJson(writer, value_.spTicketCount)
        writer.name("read_type")
        readComicEpisodeResponseReadTypeAdapter.toJson(writer, value_.readType)
        writer.name("read_at")
        dateAdapter.toJson(writer, value_.readAt)
        writer.name("recovers_at")
        nullableDateAdapter.toJson(writer, value_.recoversAt)
        writer.name("expires_at")
        nullableDateAdapter.toJson(writer, value_.expiresAt)
        // A null purchased is written through the boxed adapter as JSON null, not dropped by this
        // code.
        writer.name("purchased")
        nullableBooleanAdapter.toJson(writer, value_.purchased)
        writer.endObject()
    }
}
