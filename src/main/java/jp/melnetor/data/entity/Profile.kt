/*
 * Holds a user's age, gender and favorite comic and news category lists as an immutable value,
 * with snake_case JSON keys for Moshi.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.user.Gender

@JsonClass(generateAdapter = true)
data class Profile(
  @Json(name = "age") val age: Int,
  @Json(name = "gender") val gender: Gender,
  @Json(name = "favorite_comic_categories") val favoriteComicCategories: List<String>,
  @Json(name = "favorite_news_categories") val favoriteNewsCategories: List<String>
)
