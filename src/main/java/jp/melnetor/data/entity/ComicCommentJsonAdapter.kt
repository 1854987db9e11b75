/*
 * Reads and writes ComicComment as a JSON object with five keys, all required and all non-null.
 * fromJson collects each value into a local and skips keys it does not know. It builds the comment
 * only after the closing brace, so a missing key is reported after the whole object has been read.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class ComicCommentJsonAdapter(moshi: Moshi) : JsonAdapter<ComicComment>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "nickname", "like_count", "posted_at")

    /**
     * stringAdapter serves id, text and nickname alike. The Moshi passed in must have a
     * java.util.Date adapter registered, since Moshi has none built in; otherwise the constructor
     * throws.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "likeCount")
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "postedAt")

    override fun toString(): String = "GeneratedJsonAdapter(ComicComment)"

    override fun fromJson(reader: JsonReader): ComicComment {
        var id: String? = null
        var text: String? = null
        var nickname: String? = null
        var likeCount: Int? = null
        var postedAt: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index from selectName follows the order of names in options, so the two lists
            // must be edited together; a repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                2 -> nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname", "nickname", reader)
                3 -> likeCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likeCount", "like_count", reader)
                4 -> postedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postedAt", "posted_at", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"7","text":"hi","nickname":"a","like_count":0} has no posted_at, so
        // postedAt is still null here and missingProperty is thrown for postedAt and posted_at.
        return ComicComment(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
            likeCount = likeCount ?: throw Util.missingProperty("likeCount", "like_count", reader),
            postedAt = postedAt ?: throw Util.missingProperty("postedAt", "posted_at", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ComicComment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written in the order options lists them, so fromJson reads the output
        // back into the same fields.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)
        writer.name("like_count")
        intAdapter.toJson(writer, value_.likeCount)
        writer.name("posted_at")
        dateAdapter.toJson(writer, value_.postedAt)
        writer.endObject()
    }
}
