/*
 * Models JSON holding only a required comic_titles list of titles with tags.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagSearchComicTitlesResponse(
    @Json(name = "comic_titles")
    val comicTitles: List<ComicTitleWithTags>
)
