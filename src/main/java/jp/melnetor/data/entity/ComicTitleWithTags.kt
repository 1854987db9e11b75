/*
 * A comic title plus its author and tags. All five properties are non-null and have no defaults,
 * so the JSON must supply each one.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComicTitleWithTags(
    @Json(name = "key")
    val key: String,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "author")
    val author: String,
    @Json(name = "tags")
    val tags: List<String>,
)
