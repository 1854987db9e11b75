/*
 * Models JSON with a required comic_titles list and an optional next_token that defaults to null.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchBookshelfComicTitlesResponse(
    @Json(name = "comic_titles")
    val comicTitles: List<BookshelfComicTitle>,

    @Json(name = "next_token")
    val nextToken: String? = null
)
