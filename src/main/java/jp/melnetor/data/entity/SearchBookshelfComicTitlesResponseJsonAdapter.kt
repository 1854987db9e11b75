/*
 * Converts SearchBookshelfComicTitlesResponse to and from JSON with Moshi, handing the list and
 * string values to adapters fetched from the Moshi instance when the adapter is built. fromJson
 * accepts keys in any order, skips unknown ones, and keeps a bit mask recording whether next_token
 * appeared. That mask picks between the plain constructor and a reflective call to Kotlin's
 * default-argument constructor. toJson writes both keys every time.
 */
package jp.melnetor.data.entity

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchBookshelfComicTitlesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchBookshelfComicTitlesResponse>() {

    /**
     * Caches the reflectively found constructor; volatile so other threads see the stored value,
     * and two threads racing only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchBookshelfComicTitlesResponse>? = null
    private val options: JsonReader.Options =
            JsonReader.Options.of("comic_titles", "next_token")

    private val comicTitlesAdapter: JsonAdapter<List<BookshelfComicTitle>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BookshelfComicTitle::class.java), emptySet(), "comicTitles")

    private val nextTokenAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "nextToken")

    override fun fromJson(reader: JsonReader): SearchBookshelfComicTitlesResponse {
        var comicTitles: List<BookshelfComicTitle>? = null
        var nextToken: String? = null
        // All bits set (-1) means next_token has not been seen, so its default must be applied;
        // bit 1 cleared means a value was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present but null fails here, which is a different error from
                    // the missing-property check after the loop.
                    comicTitles = comicTitlesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comicTitles", "comic_titles", reader)
                }
                1 -> {
                    nextToken = nextTokenAdapter.fromJson(reader)
                    // Clears bit 1 even when the JSON value is null, so -1 and 0xfffffffd gives
                    // -3, and an explicit null is passed through rather than defaulted.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Equal to -3 only when next_token was read, so every parameter is known and the ordinary
        // constructor is enough.
        return if (mask0 == 0xfffffffd.toInt()) {
            SearchBookshelfComicTitlesResponse(
                    comicTitles = comicTitles ?: throw Util.missingProperty("comicTitles", "comic_titles", reader),
                    nextToken = nextToken
            )
        } else {
            // The signature is the Kotlin default-argument constructor, which takes the two
            // fields, an int mask and a marker parameter; it is looked up once and then reused.
            val localConstructor: Constructor<SearchBookshelfComicTitlesResponse> = this.constructorRef ?:
                    SearchBookshelfComicTitlesResponse::class.java.getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Mask -1 has bit 1 set, which tells the constructor to replace the passed null
            // nextToken with its declared default; the final null fills the marker slot.
            localConstructor.newInstance(
                    comicTitles ?: throw Util.missingProperty("comicTitles", "comic_titles", reader),
                    nextToken,
                    mask0,
                    null)
        }
    }

    /**
     * Nulls are refused instead of written; callers needing them wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: SearchBookshelfComicTitlesResponse?) {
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

    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("SearchBookshelfComicTitlesResponse").append(')')
        }
}
