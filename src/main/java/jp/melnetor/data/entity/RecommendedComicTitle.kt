package jp.melnetor.data.entity

import moshi.Json
import moshi.JsonClass

/**
 * Only title has a default, so key and image_url must appear in the JSON.
 */
@JsonClass(generateAdapter = true)
data class RecommendedComicTitle(
    @Json(name = "key") val key: String,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "title") val title: String? = null,
)
