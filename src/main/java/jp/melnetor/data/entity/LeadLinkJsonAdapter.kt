/*
 * Converts a LeadLink to and from a JSON object with the keys url and image_url, both read and
 * written through one String adapter. fromJson gathers both values while walking the object's
 * names, skipping any others, and constructs LeadLink only after endObject, throwing if either
 * value was null or never present.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LeadLinkJsonAdapter(moshi: Moshi) : JsonAdapter<LeadLink>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "url", "image_url"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "url")

    override fun toString() = "GeneratedJsonAdapter(LeadLink)"

    override fun fromJson(reader: JsonReader): LeadLink {
        reader.beginObject()

        var url: String? = null
        var imageUrl: String? = null

        while (reader.hasNext()) {
            // selectName yields 0 for url and 1 for image_url, matching options, and -1 for any
            // other name.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here; a duplicate key leaves the last value.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url",
                    "url",
                    reader
                )
                1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "imageUrl",
                    "image_url",
                    reader
                )
            }
        }
        reader.endObject()

        // Missing keys are only detected here, once the object has been fully read.
        return LeadLink(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LeadLink?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }
}
