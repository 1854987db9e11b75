package app.comicdetail.items

import java.util.Date
import jp.melnetor.data.entity.ComicEpisode

/**
 * This is a data class, so EpisodeItem's comparison covers every field here.
 */
data class EpisodeUiModel(
    val id: Int,
    val volumeNumber: Int,
    val volumeImageUrl: String,
    val episodeNumber: Int,
    val title: String,
    val shortTitle: String,
    val readingType: ComicEpisode.EpisodeRental,
    val commentCount: Int,
    val coinCount: Int?,
    val expireAt: Date?,
    val isRead: Boolean,
    val purchased: Boolean,
    val isPublished: Boolean
)
