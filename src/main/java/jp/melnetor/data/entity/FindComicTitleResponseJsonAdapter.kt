/*
 * Converts between JSON objects with snake_case keys and FindComicTitleResponse using Moshi. The
 * constructor gets one delegate adapter per field type from the Moshi instance. fromJson streams
 * the object, matches each key against a fixed options table, and keeps each value in a local
 * variable until the object closes. It then builds the response, either directly or through
 * Kotlin's synthetic defaults constructor, depending on a bitmask that records which defaulted
 * fields appeared. toJson writes every field back under the same keys. The only state kept between
 * calls is the cached constructor.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Delegate adapters are looked up once here and then reused for every fromJson and toJson call on
 * this instance.
 */
class FindComicTitleResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FindComicTitleResponse>() {

    /**
     * selectName returns a position in this list, so the when branches in fromJson depend on this
     * exact order. For example, "status" must stay at index 9, and inserting a name in the middle
     * would shift every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "author",
        "publisher", "comment_count", "read_count", "favorite_count", "image_url", "description",
        "status", "opens_at", "publishing_status", "movie_count", "episodes",
        "recommended_comic_titles", "tags", "next_release_date", "closes_at")

    /**
     * This String adapter, with no qualifiers, is shared by key, title, author, publisher,
     * image_url and description. The last argument only names the field in lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    /**
     * One Int adapter serves comment_count, read_count, favorite_count and movie_count, for both
     * reading and writing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "commentCount")

    private val statusAdapter: JsonAdapter<FindComicTitleResponse.ComicStatus> =
        moshi.adapter(FindComicTitleResponse.ComicStatus::class.java, emptySet(), "status")

    private val opensAtAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "opensAt")

    private val publishingStatusAdapter: JsonAdapter<FindComicTitleResponse.PublishingStatus> =
        moshi.adapter(FindComicTitleResponse.PublishingStatus::class.java, emptySet(),
            "publishingStatus")

    /**
     * A parameterized List<ComicEpisode> type is built so that Moshi supplies a list adapter that
     * decodes each element as ComicEpisode; the raw List class would carry no element type.
     */
    private val episodesAdapter: JsonAdapter<List<ComicEpisode>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ComicEpisode::class.java),
            emptySet(), "episodes")

    private val recommendedComicTitlesAdapter: JsonAdapter<List<RecommendedComicTitle>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RecommendedComicTitle::class.java),
            emptySet(), "recommendedComicTitles")

    private val tagsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "tags")

    /**
     * This Date adapter is used for both next_release_date and closes_at, in fromJson and in
     * toJson.
     */
    private val nextReleaseDateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "nextReleaseDate")

    @Volatile
    private var constructorRef: Constructor<FindComicTitleResponse>? = null

    /**
     * Required fields are checked in two ways: an explicit JSON null throws unexpectedNull at
     * once, while an absent key throws missingProperty after the object closes. If a key appears
     * twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): FindComicTitleResponse {
        var key: String? = null
        var title: String? = null
        var author: String? = null
        var publisher: String? = null
        var commentCount: Int? = null
        var readCount: Int? = null
        var favoriteCount: Int? = null
        var imageUrl: String? = null
        var description: String? = null
        var status: FindComicTitleResponse.ComicStatus? = null
        var opensAt: Date? = null
        var publishingStatus: FindComicTitleResponse.PublishingStatus? = null
        var movieCount: Int? = null
        var episodes: List<ComicEpisode>? = null
        var recommendedComicTitles: List<RecommendedComicTitle>? = null
        var tags: List<String>? = null
        var nextReleaseDate: Date? = null
        var closesAt: Date? = null
        // In Kotlin's defaults mask, a set bit i means that parameter i takes its default value.
        // The mask starts with every bit set, and only bits 16 and 17, for nextReleaseDate and
        // closesAt, are ever cleared below.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 for any name that is not
            // in the table.
            when (reader.selectName(options)) {
                // The error names both the Kotlin property and the JSON key, so "key" appears
                // twice here.
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                    reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                2 -> author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author",
                    "author", reader)
                3 -> publisher = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publisher",
                    "publisher", reader)
                4 -> commentCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentCount",
                    "comment_count", reader)
                5 -> readCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readCount",
                    "read_count", reader)
                6 -> favoriteCount = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("favoriteCount", "favorite_count", reader)
                7 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
                    "image_url", reader)
                8 -> description = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("description", "description", reader)
                9 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
                10 -> opensAt = opensAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("opensAt",
                    "opens_at", reader)
                11 -> publishingStatus = publishingStatusAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("publishingStatus", "publishing_status", reader)
                12 -> movieCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("movieCount",
                    "movie_count", reader)
                13 -> episodes = episodesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("episodes", "episodes", reader)
                14 -> recommendedComicTitles = recommendedComicTitlesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("recommendedComicTitles", "recommended_comic_titles",
                            reader)
                15 -> tags = tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
                    reader)
                // next_release_date accepts JSON null. An explicit null still clears the bit, so
                // the field ends up null rather than taking its constructor default. 0xfffeffff
                // clears bit 16, which is the 17th parameter counting from zero.
                16 -> {
                    nextReleaseDate = nextReleaseDateAdapter.fromJson(reader)

                    // Clear the bit of this defaulted parameter: its value was read
                    mask = mask and 0xfffeffff.toInt()
                }
                // closes_at uses the same nullable Date adapter. 0xfffdffff clears bit 17, the
                // 18th parameter.
                17 -> {
                    closesAt = nextReleaseDateAdapter.fromJson(reader)

                    // Clear the bit of this defaulted parameter: its value was read
                    mask = mask and 0xfffdffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumed the unmatched name, and skipValue discards its whole
                    // value, including nested arrays or objects, so extra server fields do not
                    // stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffcffff has every bit set except 16 and 17, meaning both optional dates were present
        // and no default is needed. For example, if only next_release_date appears, the mask is
        // 0xfffdffff, the test fails, and the reflective path runs with bit 17 still set, so
        // closesAt gets its default.
        if (mask == 0xfffcffff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FindComicTitleResponse(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                author = author ?: throw Util.missingProperty("author", "author", reader),
                publisher = publisher ?: throw Util.missingProperty("publisher", "publisher", reader),
                commentCount = commentCount ?: throw Util.missingProperty("commentCount", "comment_count", reader),
                readCount = readCount ?: throw Util.missingProperty("readCount", "read_count", reader),
                favoriteCount = favoriteCount ?: throw Util.missingProperty("favoriteCount", "favorite_count", reader),
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                opensAt = opensAt ?: throw Util.missingProperty("opensAt", "opens_at", reader),
                publishingStatus = publishingStatus ?: throw Util.missingProperty("publishingStatus",
                    "publishing_status", reader),
                movieCount = movieCount ?: throw Util.missingProperty("movieCount", "movie_count", reader),
                episodes = episodes ?: throw Util.missingProperty("episodes", "episodes", reader),
                recommendedComicTitles = recommendedComicTitles ?: throw
                        Util.missingProperty("recommendedComicTitles", "recommended_comic_titles", reader),
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
                nextReleaseDate = nextReleaseDate,
                closesAt = closesAt
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes a DefaultConstructorMarker)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
            FindComicTitleResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, FindComicTitleResponse.ComicStatus::class.java, Date::class.java,
                FindComicTitleResponse.PublishingStatus::class.java, Int::class.javaPrimitiveType,
                List::class.java, List::class.java, List::class.java, Date::class.java, Date::class.java,
                Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                // The lookup signature is the 18 property types, then an int mask and a
                // DefaultConstructorMarker, matching the shape of the synthetic constructor Kotlin
                // emits for classes with default arguments. The Int properties are non-null, so
                // they appear as primitive int.
                constructorRef = it
            }
            // The required-field checks run while the arguments are built, so a missing property
            // throws before newInstance is reached. The mask lets the constructor substitute
            // defaults for every bit still set, and the marker is always passed as null.
            return localConstructor.newInstance(
                key ?: throw Util.missingProperty("key", "key", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                author ?: throw Util.missingProperty("author", "author", reader),
                publisher ?: throw Util.missingProperty("publisher", "publisher", reader),
                commentCount ?: throw Util.missingProperty("commentCount", "comment_count", reader),
                readCount ?: throw Util.missingProperty("readCount", "read_count", reader),
                favoriteCount ?: throw Util.missingProperty("favoriteCount", "favorite_count", reader),
                imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                opensAt ?: throw Util.missingProperty("opensAt", "opens_at", reader),
                publishingStatus ?: throw Util.missingProperty("publishingStatus", "publishing_status",
                    reader),
                movieCount ?: throw Util.missingProperty("movieCount", "movie_count", reader),
                episodes ?: throw Util.missingProperty("episodes", "episodes", reader),
                recommendedComicTitles ?: throw Util.missingProperty("recommendedComicTitles",
                    "recommended_comic_titles", reader),
                tags ?: throw Util.missingProperty("tags", "tags", reader),
                nextReleaseDate,  // nullable
                closesAt,  // nullable
                mask,  // constructor-default mask
                null   // trailing DefaultConstructorMarker
            )
        }
    }

    /**
     * A null value throws instead of producing JSON null; callers that need null output must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: FindComicTitleResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all 18 keys in the same order as the options table, using the same names that
        // fromJson reads, so a round trip keeps every field.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("author")
        stringAdapter.toJson(writer, value.author)

        writer.name("publisher")
        stringAdapter.toJson(writer, value.publisher)

        writer.name("comment_count")
        intAdapter.toJson(writer, value.commentCount)

        writer.name("read_count")
        intAdapter.toJson(writer, value.readCount)

        writer.name("favorite_count")
        intAdapter.toJson(writer, value.favoriteCount)

        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)

        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.name("status")
        statusAdapter.toJson(writer, value.status)

        writer.name("opens_at")
        opensAtAdapter.toJson(writer, value.opensAt)

        writer.name("publishing_status")
        publishingStatusAdapter.toJson(writer, value.publishingStatus)

        writer.name("movie_count")
        intAdapter.toJson(writer, value.movieCount)

        writer.name("episodes")
        episodesAdapter.toJson(writer, value.episodes)

        writer.name("recommended_comic_titles")
        recommendedComicTitlesAdapter.toJson(writer, value.recommendedComicTitles)

        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)

        // The nullable dates are handed to the Date adapter even when they are null; how null is
        // written depends on that adapter.
        writer.name("next_release_date")
        nextReleaseDateAdapter.toJson(writer, value.nextReleaseDate)

        writer.name("closes_at")
        nextReleaseDateAdapter.toJson(writer, value.closesAt)

        writer.endObject()
    }

    /**
     * The capacity of 44 equals the length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 22 for the class name, and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FindComicTitleResponse").append(')')
    }
}
