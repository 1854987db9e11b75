/*
 * Converts FindArticleResponseRelationalArticles to and from a JSON object with an int id and the
 * strings title and image_url. The constructor fetches an Int adapter and a String adapter from
 * moshi. fromJson feeds each known key to one of them and rejects null or missing values, and
 * toJson writes the three keys in options order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FindArticleResponseRelationalArticlesJsonAdapter(moshi: Moshi) : JsonAdapter<FindArticleResponseRelationalArticles>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "image_url")

    /**
     * Int::class.java is the primitive int class, so id has to be a JSON number that fits an int
     * exactly; a value such as 1.5 is rejected by the reader.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * title and image_url share this one adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(FindArticleResponseRelationalArticles)"

    override fun fromJson(reader: JsonReader): FindArticleResponseRelationalArticles {
        var id: Int? = null
        var title: String? = null
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // selectName returns an index into options, with 0 for id; a key outside options
                // returns -1.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped whole, so extra fields in the object do not stop
                    // reading.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each local started as null, so a null here means the key never appeared, and
        // missingProperty reports it.
        return FindArticleResponseRelationalArticles(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader)
        )
    }

    /**
     * Null is refused rather than written; nullSafe gives a version that writes JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: FindArticleResponseRelationalArticles?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
