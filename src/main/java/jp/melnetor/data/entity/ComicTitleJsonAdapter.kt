/*
 * Reads and writes a ComicTitle as a JSON object with the names key, image_url and title, sending
 * every value through one String adapter taken from the given Moshi. fromJson gathers values into
 * nullable locals and builds the object only after the closing brace. toJson writes the three
 * names in a fixed order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ComicTitleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ComicTitle>() {
    /**
     * Each name's position is the number selectName returns (key 0, image_url 1, title 2), so the
     * when branches below must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "image_url", "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "key",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ComicTitle)"

    override fun fromJson(reader: JsonReader): ComicTitle {
        var key: String? = null
        var imageUrl: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                    "key", reader)
                1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
                    "image_url", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only here, after the whole object is read. {"key":"a","title":"t"}
        // throws missingProperty for imageUrl, while an explicit "image_url":null has already
        // failed inside the loop.
        return ComicTitle(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ComicTitle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
