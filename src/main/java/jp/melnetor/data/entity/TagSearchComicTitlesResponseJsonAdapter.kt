/*
 * Converts TagSearchComicTitlesResponse to and from JSON with Moshi, delegating the list to an
 * adapter for List<ComicTitleWithTags>. The only field is required and has no default, so fromJson
 * needs no bit mask or reflection and calls the constructor directly after reading the object.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TagSearchComicTitlesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TagSearchComicTitlesResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("comic_titles")

    private val comicTitlesAdapter: JsonAdapter<List<ComicTitleWithTags>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ComicTitleWithTags::class.java), emptySet(), "comicTitles")

    override fun fromJson(reader: JsonReader): TagSearchComicTitlesResponse {
        var comicTitles: List<ComicTitleWithTags>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null list fails immediately; a later duplicate key overwrites an earlier
                    // value.
                    comicTitles = comicTitlesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comicTitles", "comic_titles", reader)
                }
            }
        }
        reader.endObject()
        // Throws if comic_titles never appeared; unknown keys were already skipped by the -1
        // branch.
        return TagSearchComicTitlesResponse(
                comicTitles = comicTitles ?: throw Util.missingProperty("comicTitles", "comic_titles", reader)
        )
    }

    /**
     * Writes exactly one key; a null value throws rather than producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TagSearchComicTitlesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comic_titles")
        comicTitlesAdapter.toJson(writer, value.comicTitles)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("TagSearchComicTitlesResponse").append(')')
        }
}
