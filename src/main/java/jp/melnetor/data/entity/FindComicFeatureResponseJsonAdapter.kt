/*
 * Converts FindComicFeatureResponse to and from a JSON object with the strings path and title and
 * an array titles. fromJson reads each known key with a String adapter or a list adapter from
 * moshi, rejects null or missing values and skips other keys; toJson writes the three keys back in
 * the same order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FindComicFeatureResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FindComicFeatureResponse>() {

    /**
     * Indexes 0, 1 and 2 map to path, title and titles in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("path", "title", "titles")

    /**
     * path and title share this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "path")
    /**
     * Types.newParameterizedType keeps the element type, so moshi reads each element of titles
     * with its adapter for ComicTitleWithTags.
     */
    private val listComicTitleWithTagsAdapter: JsonAdapter<List<ComicTitleWithTags>> = moshi.adapter(Types.newParameterizedType(List::class.java, ComicTitleWithTags::class.java), emptySet(), "titles")

    override fun toString(): String = "GeneratedJsonAdapter(FindComicFeatureResponse)"

    override fun fromJson(reader: JsonReader): FindComicFeatureResponse {
        var path: String? = null
        var title: String? = null
        var titles: List<ComicTitleWithTags>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // An empty titles array is accepted and gives an empty list; only null or absence
                // fails.
                2 -> titles = listComicTitleWithTagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titles", "titles", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in the order path, title, titles, so an object holding only
        // titles reports path.
        return FindComicFeatureResponse(
            path = path ?: throw Util.missingProperty("path", "path", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            titles = titles ?: throw Util.missingProperty("titles", "titles", reader)
        )
    }

    /**
     * Null is refused; nullSafe is needed to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: FindComicFeatureResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("titles")
        listComicTitleWithTagsAdapter.toJson(writer, value_.titles)
        writer.endObject()
    }
}
