package jp.melnetor.data.entity

import rf.Json
import rf.JsonClass

/**
 * nextToken is the only parameter with a default; the other two keys are required.
 */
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
