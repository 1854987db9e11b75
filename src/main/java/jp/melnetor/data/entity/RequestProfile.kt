/*
 * Describes a profile payload with four optional JSON fields (age, gender and two category lists),
 * each defaulting to null.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.user.Gender

@JsonClass(generateAdapter = true)
data class RequestProfile(
  @Json(name = "age") val age: Int? = null,
  @Json(name = "gender") val gender: Gender? = null,
  @Json(name = "favorite_comic_categories") val favoriteComicCategories: List<String>? = null,
  @Json(name = "favorite_news_categories") val favoriteNewsCategories: List<String>? = null,
)
