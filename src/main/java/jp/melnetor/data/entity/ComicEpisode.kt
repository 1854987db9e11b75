package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * One episode of a title, as the title detail and the episode detail list it. readingType says
 * how the episode is read; expireAt is when a rental ends, if the user has one.
 */
@JsonClass(generateAdapter = true)
data class ComicEpisode(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "short_title") val shortTitle: String,
    @Json(name = "volume_number") val volumeNumber: Int,
    @Json(name = "volume_image_url") val volumeImageUrl: String,
    @Json(name = "episode_number") val episodeNumber: Int,
    @Json(name = "published") val published: Boolean,
    @Json(name = "comment_count") val commentCount: Int,
    @Json(name = "reading_type") val readingType: EpisodeRental,
    @Json(name = "coin_count") val coinCount: Int? = null,
    @Json(name = "expire_at") val expireAt: Date? = null
) {
    enum class EpisodeRental {
        @Json(name = "free")
        FREE,
        @Json(name = "ticket")
        TICKET,
        @Json(name = "coin")
        COIN
    }
}
