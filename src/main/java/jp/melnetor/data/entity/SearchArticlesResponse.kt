/*
 * Pairs a required list of NewsArticle items with an optional next_token string that defaults to
 * null.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchArticlesResponse(
  @Json(name = "articles") val articles: List<NewsArticle>,
  @Json(name = "next_token") val nextToken: String? = null,
)
