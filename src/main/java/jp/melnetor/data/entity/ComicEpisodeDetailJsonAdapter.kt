/*
 * Reads and writes ComicEpisodeDetail, the episode the viewer opens. Seven keys are required and
 * non-null, while lead_link, next_episode and prev_episode may be absent or null and then stay
 * null. Values land in locals as keys arrive in any order, and unknown keys are skipped. The
 * required keys are checked only once the object has closed.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ComicEpisodeDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ComicEpisodeDetail>() {

    /**
     * Positions 0 to 9 in this list are the branch numbers in fromJson; reordering one without the
     * other sends values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "comic_key",
        "episode_title", "good_count", "rental_point_price", "page_image_urls", "code", "lead_link",
        "next_episode", "prev_episode")

    /**
     * One int adapter serves id, good_count and rental_point_price, and one string adapter serves
     * comic_key, episode_title and code.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "comicKey")
    /**
     * List<String> needs a parameterized type, since List::class.java alone would lose the element
     * type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "pageImageUrls")
    private val leadLinkAdapter: JsonAdapter<LeadLink?> = moshi.adapter(LeadLink::class.java, emptySet(), "leadLink")
    /**
     * Both neighbouring episodes share this adapter, which Moshi resolves for ComicEpisode, so
     * neighbours are parsed by the same rules as any other episode.
     */
    private val episodeAdapter: JsonAdapter<ComicEpisode?> = moshi.adapter(ComicEpisode::class.java, emptySet(), "nextEpisode")

    override fun toString(): String = "GeneratedJsonAdapter(ComicEpisodeDetail)"

    override fun fromJson(reader: JsonReader): ComicEpisodeDetail {
        var id: Int? = null
        var comicKey: String? = null
        var episodeTitle: String? = null
        var goodCount: Int? = null
        var rentalPointPrice: Int? = null
        var pageImageUrls: List<String>? = null
        var code: String? = null
        var leadLink: LeadLink? = null
        var nextEpisode: ComicEpisode? = null
        var prevEpisode: ComicEpisode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each required branch throws unexpectedNull as soon as a JSON null arrives,
                // naming both the Kotlin property and the JSON key.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> comicKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comicKey", "comic_key", reader)
                2 -> episodeTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("episodeTitle", "episode_title", reader)
                3 -> goodCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodCount", "good_count", reader)
                4 -> rentalPointPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rentalPointPrice", "rental_point_price", reader)
                // An empty page_image_urls array is accepted; only null or a missing key fails.
                5 -> pageImageUrls = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageImageUrls", "page_image_urls", reader)
                6 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                // There is no null check here, so a JSON null and a missing key both leave the
                // field null.
                7 -> leadLink = leadLinkAdapter.fromJson(reader)
                8 -> nextEpisode = episodeAdapter.fromJson(reader)
                9 -> prevEpisode = episodeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, so an unknown structured
                    // key cannot throw the loop out of step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with all seven required keys and no next_episode builds a detail
        // whose nextEpisode is null, while one missing code throws missingProperty for code.
        return ComicEpisodeDetail(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            comicKey = comicKey ?: throw Util.missingProperty("comicKey", "comic_key", reader),
            episodeTitle = episodeTitle ?: throw Util.missingProperty("episodeTitle", "episode_title", reader),
            goodCount = goodCount ?: throw Util.missingProperty("goodCount", "good_count", reader),
            rentalPointPrice = rentalPointPrice ?: throw Util.missingProperty("rentalPointPrice", "rental_point_price", reader),
            pageImageUrls = pageImageUrls ?: throw Util.missingProperty("pageImageUrls", "page_image_urls", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            leadLink = leadLink,
            nextEpisode = nextEpisode,
            prevEpisode = prevEpisode
        )
    }

    override fun toJson(writer: JsonWriter, value_: ComicEpisodeDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, so fromJson reads the output back into the same
        // fields.
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("comic_key"); stringAdapter.toJson(writer, value_.comicKey)
        writer.name("episode_title"); stringAdapter.toJson(writer, value_.episodeTitle)
        writer.name("good_count"); intAdapter.toJson(writer, value_.goodCount)
        writer.name("rental_point_price"); intAdapter.toJson(writer, value_.rentalPointPrice)
        writer.name("page_image_urls"); listOfStringAdapter.toJson(writer, value_.pageImageUrls)
        writer.name("code"); stringAdapter.toJson(writer, value_.code)
        writer.name("lead_link"); leadLinkAdapter.toJson(writer, value_.leadLink)
        writer.name("next_episode"); episodeAdapter.toJson(writer, value_.nextEpisode)
        writer.name("prev_episode"); episodeAdapter.toJson(writer, value_.prevEpisode)
        writer.endObject()
    }
}
