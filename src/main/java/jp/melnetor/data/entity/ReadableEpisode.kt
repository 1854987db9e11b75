package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * An episode of a title that the user can read again: when it was read, how, and until when.
 */
@JsonClass(generateAdapter = true)
data class ReadableEpisode(
    @Json(name = "episode_id") val episodeId: Int,
    @Json(name = "read_at") val readAt: Date,
    @Json(name = "expires_at") val expiresAt: Date? = null,
    @Json(name = "purchased") val purchased: Boolean,
    @Json(name = "read_type") val readType: FindComicEpisodeReadingStatusResponse.ReadType
)
