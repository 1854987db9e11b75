/*
 * Reads and writes a HeaderNewsArticle as a JSON object keyed id, image_url and caption, using
 * Moshi's Int and String adapters for the values. fromJson collects each field into a nullable
 * local while scanning the object and builds the article only after the whole object is consumed,
 * so a JSON null and a missing key are reported at different points.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeaderNewsArticleJsonAdapter(moshi: Moshi) : JsonAdapter<HeaderNewsArticle>() {

    /**
     * Index order here is the branch number selectName returns below: 0 for id, 1 for image_url, 2
     * for caption.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "image_url", "caption"
    )

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "imageUrl")

    override fun toString() = "GeneratedJsonAdapter(HeaderNewsArticle)"

    override fun fromJson(reader: JsonReader): HeaderNewsArticle {
        reader.beginObject()

        var id: Int? = null
        var imageUrl: String? = null
        var caption: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped: the name and its whole value, nested or not, are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails at once; a repeated key simply overwrites the earlier value.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "imageUrl",
                    "image_url",
                    reader
                )
                2 -> caption = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "caption",
                    "caption",
                    reader
                )
            }
        }
        reader.endObject()

        // Any of the three keys that never appeared throws here, after endObject.
        return HeaderNewsArticle(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty(
                "imageUrl",
                "image_url",
                reader
            ),
            caption = caption ?: throw Util.missingProperty(
                "caption",
                "caption",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: HeaderNewsArticle?) {
        // Null is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("caption")
        stringAdapter.toJson(writer, value.caption)
        writer.endObject()
    }
}
