/*
 * Maps a JSON object with required "key" and "image_url" strings and an optional "title", which
 * defaults to null.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendedComicTitle(
    @Json(name = "key") val key: String,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "title") val title: String? = null,
)
