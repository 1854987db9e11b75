/*
 * Holds a promoted article's url, title, description and image URL, all required non-null Strings.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindArticleResponsePrArticle(
  @Json(name = "url")
  val url: String,
  @Json(name = "title")
  val title: String,
  @Json(name = "description")
  val description: String,
  @Json(name = "image_url")
  val imageUrl: String)
