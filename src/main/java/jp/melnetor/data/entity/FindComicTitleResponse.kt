package jp.melnetor.data.entity

import java.util.Date
import rf.j_2
import rf.o_2

/**
 * Only nextReleaseDate and closesAt have defaults, so they are the only properties a payload may
 * leave out.
 */
@o_2(generateAdapter = true)
data class FindComicTitleResponse(
        @j_2(name = "key") val key: String,
        @j_2(name = "title") val title: String,
        @j_2(name = "author") val author: String,
        @j_2(name = "publisher") val publisher: String,
        @j_2(name = "comment_count") val commentCount: Int,
        @j_2(name = "read_count") val readCount: Int,
        @j_2(name = "favorite_count") val favoriteCount: Int,
        @j_2(name = "image_url") val imageUrl: String,
        @j_2(name = "description") val description: String,
        @j_2(name = "status") val status: ComicStatus,
        @j_2(name = "opens_at") val opensAt: Date,
        @j_2(name = "publishing_status") val publishingStatus: PublishingStatus,
        @j_2(name = "movie_count") val movieCount: Int,
        @j_2(name = "episodes") val episodes: List<ComicEpisode>,
        @j_2(name = "recommended_comic_titles") val recommendedComicTitles: List<RecommendedComicTitle>,
        @j_2(name = "tags") val tags: List<String>,
        @j_2(name = "next_release_date") val nextReleaseDate: Date? = null,
        @j_2(name = "closes_at") val closesAt: Date? = null
) {
    /**
     * Each constant's annotation sets its JSON string. value holds the same text, so change both
     * together.
     */
    enum class ComicStatus(private val value: String) {
        @j_2(name = "complete")
        COMPLETE("complete"),
        @j_2(name = "serial")
        SERIAL("serial");
    }

    enum class PublishingStatus(private val value: String) {
        @j_2(name = "published")
        PUBLISHED("published"),
        @j_2(name = "unpublished")
        UNPUBLISHED("unpublished");
    }
}
