/*
 * Title entry on a bookshelf as JSON: key, title and image_url, all required strings.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookshelfComicTitle(
    @Json(name = "key") val key: String,
    @Json(name = "title") val title: String,
    @Json(name = "image_url") val imageUrl: String
)
