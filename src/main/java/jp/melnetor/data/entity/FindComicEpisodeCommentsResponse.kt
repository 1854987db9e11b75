/*
 * Data holder that Moshi maps from snake_case JSON keys. totalCommentCount and comments are
 * required, while nextToken defaults to null when its key is absent.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindComicEpisodeCommentsResponse(
    @Json(name = "total_comment_count")
    val totalCommentCount: Int,
    @Json(name = "comments")
    val comments: List<ComicComment>,
    @Json(name = "next_token")
    val nextToken: String? = null
) {
}
