/*
 * Display data for one episode row. Data class equality drives EpisodeItem's diffing, and
 * @JvmField exposes each value as a plain field to Java callers such as binding code.
 */
package app.comicdetail.items

import java.util.Date
import jp.melnetor.data.entity.ComicEpisode

data class EpisodeUiModel(
    @JvmField val id: Int,
    @JvmField val volumeNumber: Int,
    @JvmField val volumeImageUrl: String,
    @JvmField val episodeNumber: Int,
    @JvmField val title: String,
    @JvmField val shortTitle: String,
    @JvmField val readingType: ComicEpisode.EpisodeRental,
    @JvmField val commentCount: Int,
    @JvmField val coinCount: Int?,
    @JvmField val expireAt: Date?,
    @JvmField val isRead: Boolean,
    @JvmField val purchased: Boolean,
    @JvmField val isPublished: Boolean
)
