package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A comic title as lists show it (a top-screen feature's titles). Read by ComicTitleJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class ComicTitle(
    @Json(name = "key") val key: String,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "title") val title: String
)
