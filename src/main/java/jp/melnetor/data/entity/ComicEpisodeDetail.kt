package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One episode as the viewer opens it: its pages and the episodes either side of it. The page
 * images are encrypted; code is their key written backwards (the viewer reverses it back).
 */
@JsonClass(generateAdapter = true)
data class ComicEpisodeDetail(
    @Json(name = "id") val id: Int,
    @Json(name = "comic_key") val comicKey: String,
    @Json(name = "episode_title") val episodeTitle: String,
    @Json(name = "good_count") val goodCount: Int,
    @Json(name = "rental_point_price") val rentalPointPrice: Int,
    @Json(name = "page_image_urls") val pageImageUrls: List<String>,
    @Json(name = "code") val code: String,
    @Json(name = "lead_link") val leadLink: LeadLink? = null,
    @Json(name = "next_episode") val nextEpisode: ComicEpisode? = null,
    @Json(name = "prev_episode") val prevEpisode: ComicEpisode? = null
)
