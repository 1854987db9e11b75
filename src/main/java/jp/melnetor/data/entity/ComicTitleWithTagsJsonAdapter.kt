/*
 * Reads and writes a ComicTitleWithTags as a JSON object with five names. One shared String
 * adapter handles the four text fields and a List<String> adapter handles tags, both taken from
 * the given Moshi. fromJson matches names by index, collects values in nullable locals and checks
 * for missing ones only after endObject. toJson emits the names in a fixed order and needs a
 * non-null value.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ComicTitleWithTagsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ComicTitleWithTags>() {
    /**
     * selectName returns the index into this list, from key at 0 through tags at 4, and the when
     * branches depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("key", "image_url", "title", "author", "tags")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key"
    )

    /**
     * Built from the parameterized type List<String>, so the tags array is read and written
     * element by element as strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    override fun toString(): String = "GeneratedJsonAdapter(ComicTitleWithTags)"

    override fun fromJson(reader: JsonReader): ComicTitleWithTags {
        var key: String? = null
        var imageUrl: String? = null
        var title: String? = null
        var author: String? = null
        var tags: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                    "key", reader)
                1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
                    "image_url", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                3 -> author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author",
                    "author", reader)
                // A JSON null for tags fails here, but an empty array is accepted and yields an
                // empty list.
                4 -> tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                    "tags", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the whole value of an unrecognised name, for example "genre":[...],
                    // so the loop resumes at the next pair.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ComicTitleWithTags(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            author = author ?: throw Util.missingProperty("author", "author", reader),
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ComicTitleWithTags?) {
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
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value.tags)
        writer.endObject()
    }
}
