package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An article related to the one that FindArticleResponse holds.
 */
@JsonClass(generateAdapter = true)
data class FindArticleResponseRelationalArticles(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "image_url") val imageUrl: String
)
