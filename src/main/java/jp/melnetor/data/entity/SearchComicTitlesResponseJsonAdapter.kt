/*
 * Reads and writes SearchComicTitlesResponse as JSON through Moshi, using per-field adapters
 * obtained from the Moshi instance at construction. fromJson walks the object once, ignores keys
 * it does not know, and tracks with an int mask whether next_token was supplied. After the loop,
 * the mask decides whether the normal constructor is called or the cached default-argument
 * constructor is invoked reflectively. toJson emits comic_titles then next_token.
 */
package jp.melnetor.data.entity

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchComicTitlesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchComicTitlesResponse>() {

    @Volatile
    private var constructorRef: Constructor<SearchComicTitlesResponse>? = null
    private val options: JsonReader.Options =
            JsonReader.Options.of("comic_titles", "next_token")

    private val comicTitlesAdapter: JsonAdapter<List<ComicTitle>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ComicTitle::class.java), emptySet(), "comicTitles")

    private val nextTokenAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "nextToken")

    override fun fromJson(reader: JsonReader): SearchComicTitlesResponse {
        var comicTitles: List<ComicTitle>? = null
        var nextToken: String? = null
        // Starts as -1 (every bit set), meaning no defaulted parameter has been supplied yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Rejects an explicit null list at once, naming both the Kotlin property and
                    // the JSON key.
                    comicTitles = comicTitlesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comicTitles", "comic_titles", reader)
                }
                1 -> {
                    nextToken = nextTokenAdapter.fromJson(reader)
                    // Bit 1 stands for nextToken; clearing it turns -1 into -3, marking the value
                    // as supplied even when it was null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // -3 means next_token was read, so no defaults are needed and the direct constructor is
        // used.
        return if (mask0 == 0xfffffffd.toInt()) {
            SearchComicTitlesResponse(
                    comicTitles = comicTitles ?: throw Util.missingProperty("comicTitles", "comic_titles", reader),
                    nextToken = nextToken
            )
        } else {
            // Falls back to the constructor with List, String, int mask and marker parameters,
            // caching it so reflection runs only on the first miss.
            val localConstructor: Constructor<SearchComicTitlesResponse> = this.constructorRef ?:
                    SearchComicTitlesResponse::class.java.getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // With mask -1, the constructor ignores the null nextToken passed here and uses the
            // declared default; the trailing null stands in for the marker argument.
            localConstructor.newInstance(
                    comicTitles ?: throw Util.missingProperty("comicTitles", "comic_titles", reader),
                    nextToken,
                    mask0,
                    null)
        }
    }

    /**
     * Throws on a null value; wrapping the adapter in nullSafe handles nullable writes.
     */
    override fun toJson(writer: JsonWriter, value: SearchComicTitlesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comic_titles")
        comicTitlesAdapter.toJson(writer, value.comicTitles)
        writer.name("next_token")
        nextTokenAdapter.toJson(writer, value.nextToken)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("SearchComicTitlesResponse").append(')')
        }
}
