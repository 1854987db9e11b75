/*
 * Moshi-mapped response holding two non-null lists, so both JSON keys are required and neither may
 * be null.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetComicTopResponse(
    @Json(name = "comic_features")
    val comicFeatures: List<ComicFeature>,
    @Json(name = "pickup_news_articles")
    val pickupNewsArticles: List<NewsArticle>,
)
