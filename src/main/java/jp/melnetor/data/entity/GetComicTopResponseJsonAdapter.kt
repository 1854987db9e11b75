/*
 * Converts GetComicTopResponse to and from a JSON object with two array keys, "comic_features" and
 * "pickup_news_articles". Each array goes through a list adapter that Moshi builds from the
 * element type when this adapter is created. fromJson collects both lists in one pass over the
 * object and skips unknown keys. If either list is null or missing, it throws before the
 * constructor runs; toJson writes both keys in a fixed order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetComicTopResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetComicTopResponse>() {

    /**
     * The order sets the indices: 0 is comic_features and 1 is pickup_news_articles, as the when
     * branches expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comic_features",
        "pickup_news_articles")

    /**
     * Passing the parameterized type List<ComicFeature> makes Moshi return a list adapter that
     * converts each element with the ComicFeature adapter; the last argument names the property in
     * lookup errors.
     */
    private val comicFeaturesAdapter: JsonAdapter<List<ComicFeature>> =
        moshi.adapter<List<ComicFeature>>(Types.newParameterizedType(List::class.java,
                ComicFeature::class.java), emptySet(), "comicFeatures")

    private val pickupNewsArticlesAdapter: JsonAdapter<List<NewsArticle>> =
        moshi.adapter<List<NewsArticle>>(Types.newParameterizedType(List::class.java,
                NewsArticle::class.java), emptySet(), "pickupNewsArticles")

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetComicTopResponse)"
    }

    override fun fromJson(reader: JsonReader): GetComicTopResponse = reader.run {
        var comicFeatures: List<ComicFeature>? = null
        var pickupNewsArticles: List<NewsArticle>? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // JSON null and an absent key give different errors: unexpectedNull here and
                    // missingProperty after the loop. If a key repeats, the last value wins.
                    comicFeatures = comicFeaturesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comicFeatures",
                        "comic_features", reader)
                }
                1 -> {
                    pickupNewsArticles = pickupNewsArticlesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("pickupNewsArticles", "pickup_news_articles", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // Skipping both the name and its value leaves the reader on the next key, so
                    // extra server fields do not stop parsing.
                    skipValue()
                }
            }
        }
        endObject()

        GetComicTopResponse(
            comicFeatures = comicFeatures ?: throw Util.missingProperty("comicFeatures", "comic_features",
                reader),
            pickupNewsArticles = pickupNewsArticles ?: throw Util.missingProperty("pickupNewsArticles",
                "pickup_news_articles", reader)
        )
    }

    /**
     * A null value is rejected instead of being written as JSON null; callers that need null must
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GetComicTopResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("comic_features")
            comicFeaturesAdapter.toJson(writer, value_.comicFeatures)
            name("pickup_news_articles")
            pickupNewsArticlesAdapter.toJson(writer, value_.pickupNewsArticles)
            endObject()
        }
    }
}
