/*
 * Reads and writes FindComicEpisodeCommentsResponse as JSON, using nested Moshi adapters for a
 * primitive int, a list of ComicComment and a nullable string. fromJson collects the fields in any
 * order and skips unknown keys. It checks afterwards that both required fields arrived. Because
 * only next_token has a default, the bitmask tracks that single key: it chooses between the
 * primary constructor and the reflective default-argument constructor cached in constructorRef.
 * toJson writes all three keys in a fixed order.
 */
package jp.melnetor.data.entity

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FindComicEpisodeCommentsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FindComicEpisodeCommentsResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("total_comment_count", "comments", "next_token")

    /**
     * The adapter is built for the primitive int type, yet fromJson still checks its result for
     * null, so a JSON null here raises unexpectedNull.
     */
    private val totalCommentCountAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "totalCommentCount")

    private val commentsAdapter: JsonAdapter<List<ComicComment>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ComicComment::class.java
            ),
            emptySet(),
            "comments"
        )

    private val nextTokenAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nextToken")

    @Volatile
    var constructorRef: Constructor<FindComicEpisodeCommentsResponse>? = null

    override fun fromJson(reader: JsonReader): FindComicEpisodeCommentsResponse {
        reader.beginObject()
        // Only bit 2 (value 4) is ever cleared, so the mask ends as either -1 or -1 & ~4 = -5.
        var i = -1
        var num = null as Int?
        var comments = null as List<ComicComment>?
        var nextToken = null as String?
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null fails immediately with unexpectedNull, while a missing key
                    // is reported after the loop by missingProperty; both required fields follow
                    // this split.
                    num =
                        totalCommentCountAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "totalCommentCount",
                                "total_comment_count",
                                reader
                            )
                }
                1 -> {
                    comments =
                        commentsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("comments", "comments", reader)
                }
                2 -> {
                    nextToken = nextTokenAdapter.fromJson(reader)
                    i = i and 4.inv()
                }
            }
        }
        reader.endObject()
        // -5 means next_token was read, even as null, so every argument is known and the primary
        // constructor is used.
        return if (i == -5) {
            FindComicEpisodeCommentsResponse(
                totalCommentCount = num
                    ?: throw Util.missingProperty(
                        "totalCommentCount",
                        "total_comment_count",
                        reader
                    ),
                comments = comments
                    ?: throw Util.missingProperty("comments", "comments", reader),
                nextToken = nextToken
            )
        } else {
            // The types must match the synthetic constructor in order: primitive int, List,
            // String, the int mask and the marker. Any change to the data class's properties has
            // to be mirrored here.
            val localConstructor: Constructor<FindComicEpisodeCommentsResponse> =
                this.constructorRef ?: FindComicEpisodeCommentsResponse::class.java.getDeclaredConstructor(
                    Integer.TYPE,
                    List::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask i (-1 on this branch) makes the constructor substitute the default null for
            // nextToken; the required values still throw if absent.
            localConstructor.newInstance(
                num
                    ?: throw Util.missingProperty(
                        "totalCommentCount",
                        "total_comment_count",
                        reader
                    ),
                comments
                    ?: throw Util.missingProperty("comments", "comments", reader),
                nextToken,
                i,
                null
            )
        }
    }

    /**
     * The value is required to be non-null; nullable use goes through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FindComicEpisodeCommentsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_comment_count")
        this.totalCommentCountAdapter.toJson(writer, value_.totalCommentCount)
        writer.name("comments")
        this.commentsAdapter.toJson(writer, value_.comments)
        writer.name("next_token")
        this.nextTokenAdapter.toJson(writer, value_.nextToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FindComicEpisodeCommentsResponse)"
}
