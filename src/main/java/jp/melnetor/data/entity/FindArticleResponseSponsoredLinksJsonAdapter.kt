/*
 * Converts FindArticleResponseSponsoredLinks to and from a JSON object with the string keys title
 * and url. One String adapter from moshi handles both fields. fromJson rejects a null or missing
 * value for either key and skips any other key; toJson writes title and then url.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FindArticleResponseSponsoredLinksJsonAdapter(moshi: Moshi) : JsonAdapter<FindArticleResponseSponsoredLinks>() {

    /**
     * Index 0 is title and 1 is url in fromJson's when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "url")

    /**
     * Both fields use this one adapter; "title" only names the property in moshi's messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(FindArticleResponseSponsoredLinks)"

    override fun fromJson(reader: JsonReader): FindArticleResponseSponsoredLinks {
        var title: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // A JSON null for url throws right away instead of leaving url null.
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, its later value wins, because each branch above only assigns.
        return FindArticleResponseSponsoredLinks(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    /**
     * Null is refused; the nullSafe wrapper is the way to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: FindArticleResponseSponsoredLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
