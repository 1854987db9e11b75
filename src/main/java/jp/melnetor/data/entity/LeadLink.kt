/*
 * Pairs a link URL with an image URL, both required strings in JSON.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LeadLink(
    @Json(name = "url") val url: String,
    @Json(name = "image_url") val imageUrl: String
)
