/*
 * Moshi maps one article JSON object onto this immutable class, translating each snake_case key to
 * a camelCase property; the last five fields default to null when their keys are absent.
 * publishedAt is a java.util.Date, which Moshi can parse only through a Date adapter supplied to
 * it.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Codegen builds the adapter at compile time; a JSON object missing any non-nullable field, or
 * holding null there, fails to parse with a JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class FindArticleResponse(

    @Json(name = "id")
    val id: Int,

    @Json(name = "referenced_from")
    val referencedFrom: String,

    @Json(name = "title")
    val title: String,

    @Json(name = "image_url")
    val imageUrl: String,

    @Json(name = "news_site_id")
    val newsSiteId: Int,

    @Json(name = "category_id")
    val categoryId: String,

    @Json(name = "description")
    val description: String,

    @Json(name = "content")
    val content: String,

    @Json(name = "published_at")
    val publishedAt: Date,

    @Json(name = "url")
    val url: String,

    @Json(name = "favorite_count")
    val favoriteCount: Int,

    @Json(name = "canonical_url")
    val canonicalUrl: String? = null,

    @Json(name = "analytics")
    val analytics: String? = null,

    @Json(name = "relational_articles")
    val relationalArticles: List<FindArticleResponseRelationalArticles>? = null,

    @Json(name = "sponsored_links")
    val sponsoredLinks: List<FindArticleResponseSponsoredLinks>? = null,

    @Json(name = "pr_article")
    val prArticle: FindArticleResponsePrArticle? = null
)
