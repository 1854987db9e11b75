/*
 * Immutable header news item with an id, an image URL and a caption, mapped from the JSON keys
 * named on each field.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeaderNewsArticle(
    @Json(name = "id") val id: Int,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "caption") val caption: String
)
