/*
 * Holds one news item as an immutable value, with each property bound to a snake_case JSON key for
 * Moshi.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsArticle(
  @Json(name = "id") val id: Int,
  @Json(name = "image_url") val imageUrl: String,
  @Json(name = "title") val title: String,
  @Json(name = "referenced_from") val referencedFrom: String,
  @Json(name = "favorite_count") val favoriteCount: Int
)
