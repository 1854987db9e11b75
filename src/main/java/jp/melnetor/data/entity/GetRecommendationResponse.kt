/*
 * Moshi-mapped response with two required, non-null lists: one of ComicTitle and one of
 * NewsArticle.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRecommendationResponse(
    @Json(name= "popular_titles")
    val popularTitles: List<ComicTitle>,
    @Json(name = "popular_articles")
    val popularArticles: List<NewsArticle>,
)
