package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One page of a news category's articles. Read by FindCategoryArticlesResponseJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class FindCategoryArticlesResponse(
    @Json(name = "articles") val articles: List<NewsArticle>,
    @Json(name = "header_article") val headerArticle: HeaderNewsArticle? = null,
    @Json(name = "next_token") val nextToken: String? = null
)
