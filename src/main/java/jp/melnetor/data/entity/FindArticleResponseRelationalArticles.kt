package jp.melnetor.data.entity

import com.squareup.moshi.Json

/**
 * An article related to the one that FindArticleResponse holds.
 */
data class FindArticleResponseRelationalArticles(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "image_url") val imageUrl: String
)
