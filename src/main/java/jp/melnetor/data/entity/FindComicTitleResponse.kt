/*
 * Describes a comic title payload decoded by Moshi. The @Json annotations map snake_case keys to
 * properties, nested episodes and recommendations become lists of other entity types, and status
 * strings become the nested enums. Only nextReleaseDate and closesAt have defaults, so every other
 * key must be present and non-null for decoding to succeed.
 */
package jp.melnetor.data.entity

import java.util.Date
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to true, Moshi's code generator builds an adapter for this class that
 * follows the same pattern as the ticket adapter.
 */
@JsonClass(generateAdapter = true)
data class FindComicTitleResponse(
        @Json(name = "key") val key: String,
        @Json(name = "title") val title: String,
        @Json(name = "author") val author: String,
        @Json(name = "publisher") val publisher: String,
        @Json(name = "comment_count") val commentCount: Int,
        @Json(name = "read_count") val readCount: Int,
        @Json(name = "favorite_count") val favoriteCount: Int,
        @Json(name = "image_url") val imageUrl: String,
        @Json(name = "description") val description: String,
        @Json(name = "status") val status: ComicStatus,
        @Json(name = "opens_at") val opensAt: Date,
        @Json(name = "publishing_status") val publishingStatus: PublishingStatus,
        @Json(name = "movie_count") val movieCount: Int,
        @Json(name = "episodes") val episodes: List<ComicEpisode>,
        @Json(name = "recommended_comic_titles") val recommendedComicTitles: List<RecommendedComicTitle>,
        @Json(name = "tags") val tags: List<String>,
        @Json(name = "next_release_date") val nextReleaseDate: Date? = null,
        @Json(name = "closes_at") val closesAt: Date? = null
) {
    enum class ComicStatus(private val value: String) {
        @Json(name = "complete")
        COMPLETE("complete"),
        @Json(name = "serial")
        SERIAL("serial");
    }

    enum class PublishingStatus(private val value: String) {
        @Json(name = "published")
        PUBLISHED("published"),
        @Json(name = "unpublished")
        UNPUBLISHED("unpublished");
    }
}
