/*
 * Reads and writes ComicFeature with three required, non-null keys. The nested titles are handed
 * to whatever adapter Moshi has for ComicTitle. Unknown keys are skipped, and missing ones are
 * reported only after the object closes.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ComicFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<ComicFeature>() {

    /**
     * The index order here fixes the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "feature_path", "titles")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * The parameterized List<ComicTitle> type lets Moshi build a list adapter around the
     * ComicTitle adapter, so each element is checked by that adapter's own rules.
     */
    private val listComicTitleAdapter: JsonAdapter<List<ComicTitle>> = moshi.adapter(Types.newParameterizedType(List::class.java, ComicTitle::class.java), emptySet(), "titles")

    override fun toString(): String = "GeneratedJsonAdapter(ComicFeature)"

    override fun fromJson(reader: JsonReader): ComicFeature {
        var title: String? = null
        var featurePath: String? = null
        var titles: List<ComicTitle>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> featurePath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("featurePath", "feature_path", reader)
                // An empty titles array gives an empty list and passes; a JSON null fails here.
                2 -> titles = listComicTitleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titles", "titles", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"New","feature_path":"/f"} lacks titles, so missingProperty is thrown
        // for titles.
        return ComicFeature(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            featurePath = featurePath ?: throw Util.missingProperty("featurePath", "feature_path", reader),
            titles = titles ?: throw Util.missingProperty("titles", "titles", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ComicFeature?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, matching what fromJson reads.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("feature_path")
        stringAdapter.toJson(writer, value_.featurePath)
        writer.name("titles")
        listComicTitleAdapter.toJson(writer, value_.titles)
        writer.endObject()
    }
}
