package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * A comment on an episode. Comment ids are strings.
 */
@JsonClass(generateAdapter = true)
data class ComicComment(
    @Json(name = "id") val id: String,
    @Json(name = "text") val text: String,
    @Json(name = "nickname") val nickname: String,
    @Json(name = "like_count") val likeCount: Int,
    @Json(name = "posted_at") val postedAt: Date
)
