/*
 * Reads and writes GetRecommendationResponse as a JSON object holding "popular_titles" and
 * "popular_articles" arrays. It passes each array to a list adapter built once from Moshi for the
 * element type. fromJson fills two local variables in one pass, ignores unknown keys and then
 * calls the constructor. If a key is absent or null, it throws instead, and toJson always writes
 * both keys in the same order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetRecommendationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetRecommendationResponse>() {

    /**
     * selectName returns 0 for popular_titles and 1 for popular_articles; the when branches rely
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("popular_titles",
        "popular_articles")

    private val popularTitlesAdapter: JsonAdapter<List<ComicTitle>> =
        moshi.adapter<List<ComicTitle>>(Types.newParameterizedType(List::class.java,
                ComicTitle::class.java), emptySet(), "popularTitles")

    /**
     * The property name given here is only used to describe the field if Moshi cannot find an
     * adapter for List<NewsArticle>.
     */
    private val popularArticlesAdapter: JsonAdapter<List<NewsArticle>> =
        moshi.adapter<List<NewsArticle>>(Types.newParameterizedType(List::class.java,
                NewsArticle::class.java), emptySet(), "popularArticles")

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetRecommendationResponse)"
    }

    override fun fromJson(reader: JsonReader): GetRecommendationResponse = reader.run {
        var popularTitles: List<ComicTitle>? = null
        var popularArticles: List<NewsArticle>? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // A JSON null for the array throws at once; an empty array is accepted and
                    // gives an empty list.
                    popularTitles = popularTitlesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("popularTitles",
                        "popular_titles", reader)
                }
                1 -> {
                    popularArticles = popularArticlesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("popularArticles", "popular_articles", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // Unknown keys are skipped with their whole value, including nested objects or
                    // arrays, and the loop carries on.
                    skipValue()
                }
            }
        }
        endObject()

        // Both lists are required, so a missing key throws missingProperty here and no object is
        // created.
        GetRecommendationResponse(
            popularTitles = popularTitles ?: throw Util.missingProperty("popularTitles", "popular_titles",
                reader),
            popularArticles = popularArticles ?: throw Util.missingProperty("popularArticles",
                "popular_articles", reader)
        )
    }

    /**
     * A null value is not allowed here; wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: GetRecommendationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("popular_titles")
            popularTitlesAdapter.toJson(writer, value_.popularTitles)
            name("popular_articles")
            popularArticlesAdapter.toJson(writer, value_.popularArticles)
            endObject()
        }
    }
}
