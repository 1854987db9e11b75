/*
 * Converts ReadableEpisode to and from a JSON object. episode_id, read_at, purchased and read_type
 * must be present and non-null, and expires_at may be null or absent. read_type uses
 * FindComicEpisodeReadingStatusResponse.ReadType, so an episode here accepts the same read_type
 * values as a reading status. fromJson keeps values in nullable locals until the object closes,
 * and toJson writes the five keys in options order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class ReadableEpisodeJsonAdapter(moshi: Moshi) : JsonAdapter<ReadableEpisode>() {

    /**
     * 0 episode_id, 1 read_at, 2 expires_at, 3 purchased, 4 read_type: fromJson's branches depend
     * on these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("episode_id", "read_at", "expires_at", "purchased", "read_type")

    /**
     * episode_id must be a JSON number that fits an int exactly.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "episodeId")
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "readAt")
    /**
     * The same Date type as dateAdapter but typed nullable, so a null expires_at is kept rather
     * than rejected.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "expiresAt")
    /**
     * Boolean::class.java is the primitive boolean here, so purchased must be a JSON true or
     * false, unlike the optional boxed purchased of ReadComicEpisodeResponseJsonAdapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "purchased")
    private val findComicEpisodeReadingStatusResponseReadTypeAdapter: JsonAdapter<FindComicEpisodeReadingStatusResponse.ReadType> = moshi.adapter(FindComicEpisodeReadingStatusResponse.ReadType::class.java, emptySet(), "readType")

    override fun toString(): String = "GeneratedJsonAdapter(ReadableEpisode)"

    override fun fromJson(reader: JsonReader): ReadableEpisode {
        var episodeId: Int? = null
        var readAt: Date? = null
        var expiresAt: Date? = null
        var purchased: Boolean? = null
        var readType: FindComicEpisodeReadingStatusResponse.ReadType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> episodeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("episodeId", "episode_id", reader)
                1 -> readAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readAt", "read_at", reader)
                // expires_at is the only key whose null or absence is allowed; both leave
                // expiresAt null.
                2 -> expiresAt = nullableDateAdapter.fromJson(reader)
                3 -> purchased = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchased", "purchased", reader)
                // read_type is decoded by moshi's adapter for the reading-status ReadType, so any
                // spelling that adapter rejects fails here too.
                4 -> readType = findComicEpisodeReadingStatusResponseReadTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readType", "read_type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked in constructor order, so an object with only episode_id and
        // purchased reports read_at first.
        return ReadableEpisode(
            episodeId = episodeId ?: throw Util.missingProperty("episodeId", "episode_id", reader),
            readAt = readAt ?: throw Util.missingProperty("readAt", "read_at", reader),
            expiresAt = expiresAt,
            purchased = purchased ?: throw Util.missingProperty("purchased", "purchased", reader),
            readType = readType ?: throw Util.missingProperty("readType", "read_type", reader)
        )
    }

    /**
     * Null is refused rather than written as JSON null; nullSafe allows it.
     */
    override fun toJson(writer: JsonWriter, value_: ReadableEpisode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("episode_id")
        intAdapter.toJson(writer, value_.episodeId)
        writer.name("read_at")
        dateAdapter.toJson(writer, value_.readAt)
        writer.name("expires_at")
        nullableDateAdapter.toJson(writer, value_.expiresAt)
        writer.name("purchased")
        booleanAdapter.toJson(writer, value_.purchased)
        writer.name("read_type")
        findComicEpisodeReadingStatusResponseReadTypeAdapter.toJson(writer, value_.readType)
        writer.endObject()
    }
}
