/*
 * Reads and writes ComicEpisode. Nine keys are required and non-null, while coin_count and
 * expire_at may be absent or null. Each value lands in a local as it arrives, and unknown keys are
 * skipped. Required keys are checked only after the closing brace, so a missing key is reported
 * after the whole object has been consumed; when several are missing, the first in constructor
 * order is named.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class ComicEpisodeJsonAdapter(moshi: Moshi) : JsonAdapter<ComicEpisode>() {

    /**
     * Positions 0 to 10 here are the branch numbers in fromJson, so both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "short_title",
        "volume_number", "volume_image_url", "episode_number", "published", "comment_count",
        "reading_type", "coin_count", "expire_at")

    /**
     * Shared by id, volume_number, episode_number and comment_count; title, short_title and
     * volume_image_url share the string adapter below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "published")
    private val rentalAdapter: JsonAdapter<ComicEpisode.EpisodeRental> =
        moshi.adapter(ComicEpisode.EpisodeRental::class.java, emptySet(), "readingType")
    /**
     * The boxed Integer type gives an adapter that reads a JSON null as null instead of rejecting
     * it, which coin_count needs.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "coinCount")
    /**
     * Needs a java.util.Date adapter registered on the Moshi passed in, since Moshi has none built
     * in.
     */
    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "expireAt")

    override fun toString(): String = "GeneratedJsonAdapter(ComicEpisode)"

    override fun fromJson(reader: JsonReader): ComicEpisode {
        var id: Int? = null
        var title: String? = null
        var shortTitle: String? = null
        var volumeNumber: Int? = null
        var volumeImageUrl: String? = null
        var episodeNumber: Int? = null
        var published: Boolean? = null
        var commentCount: Int? = null
        var readingType: ComicEpisode.EpisodeRental? = null
        var coinCount: Int? = null
        var expireAt: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> shortTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortTitle", "short_title", reader)
                3 -> volumeNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volumeNumber", "volume_number", reader)
                4 -> volumeImageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volumeImageUrl", "volume_image_url", reader)
                5 -> episodeNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("episodeNumber", "episode_number", reader)
                // published rejects null like the other required keys; there is no fallback to
                // false.
                6 -> published = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("published", "published", reader)
                7 -> commentCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentCount", "comment_count", reader)
                // A reading_type outside the three names never reaches this null check, because
                // the enum adapter throws first.
                8 -> readingType = rentalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readingType", "reading_type", reader)
                // Example: a free episode sent without coin_count, or with "coin_count": null,
                // ends with coinCount null either way.
                9 -> coinCount = nullableIntAdapter.fromJson(reader)
                10 -> expireAt = dateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader on the next key for
                    // any name not in options.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // coinCount and expireAt are passed explicitly, so their absence gives null through this
        // path rather than through the data class defaults.
        return ComicEpisode(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            shortTitle = shortTitle ?: throw Util.missingProperty("shortTitle", "short_title", reader),
            volumeNumber = volumeNumber ?: throw Util.missingProperty("volumeNumber", "volume_number", reader),
            volumeImageUrl = volumeImageUrl ?: throw Util.missingProperty("volumeImageUrl", "volume_image_url", reader),
            episodeNumber = episodeNumber ?: throw Util.missingProperty("episodeNumber", "episode_number", reader),
            published = published ?: throw Util.missingProperty("published", "published", reader),
            commentCount = commentCount ?: throw Util.missingProperty("commentCount", "comment_count", reader),
            readingType = readingType ?: throw Util.missingProperty("readingType", "reading_type", reader),
            coinCount = coinCount,
            expireAt = expireAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: ComicEpisode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys follow the options order, so fromJson reads the output back into the same fields.
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("short_title"); stringAdapter.toJson(writer, value_.shortTitle)
        writer.name("volume_number"); intAdapter.toJson(writer, value_.volumeNumber)
        writer.name("volume_image_url"); stringAdapter.toJson(writer, value_.volumeImageUrl)
        writer.name("episode_number"); intAdapter.toJson(writer, value_.episodeNumber)
        writer.name("published"); booleanAdapter.toJson(writer, value_.published)
        writer.name("comment_count"); intAdapter.toJson(writer, value_.commentCount)
        writer.name("reading_type"); rentalAdapter.toJson(writer, value_.readingType)
        writer.name("coin_count"); nullableIntAdapter.toJson(writer, value_.coinCount)
        writer.name("expire_at"); dateAdapter.toJson(writer, value_.expireAt)
        writer.endObject()
    }
}
