/*
 * Converts FindArticleResponsePrArticle to and from a JSON object of four strings: url, title,
 * description and image_url. One String adapter taken from moshi in the constructor reads and
 * writes all four. fromJson needs every key present with a non-null value and ignores any other
 * key; toJson writes the four keys in options order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FindArticleResponsePrArticleJsonAdapter(moshi: Moshi) : JsonAdapter<FindArticleResponsePrArticle>() {

    /**
     * The position in this list is the branch number in fromJson's when, so 3 stands for
     * image_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "title", "description", "image_url")

    /**
     * The "url" argument only names the property in moshi's messages; the same adapter also serves
     * title, description and image_url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = "GeneratedJsonAdapter(FindArticleResponsePrArticle)"

    override fun fromJson(reader: JsonReader): FindArticleResponsePrArticle {
        var url: String? = null
        var title: String? = null
        var description: String? = null
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null in any of the four fields throws, and the message names both the
                // Kotlin property and the JSON key.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both halves of an unknown pair are dropped, so the loop carries on at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the missing-field checks, so a key that never appeared is
        // reported only after the whole object has been read.
        reader.endObject()
        return FindArticleResponsePrArticle(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader)
        )
    }

    /**
     * A null value is refused rather than written as JSON null; a caller that needs null output
     * wraps the adapter in nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: FindArticleResponsePrArticle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
