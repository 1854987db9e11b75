/*
 * Carries one episode's read state for the read-type picker; it is Serializable, so every field
 * type has to stay serializable. A null coinCount is treated as 0 by the adapter.
 */
package app.comic.ui

import java.io.Serializable
import jp.melnetor.data.entity.ComicEpisode
import jp.melnetor.ui.comic.common.ReadCheckRecovery

data class ReadableUiModel(
    val bookKey: String,
    val episodeId: Int,
    val volumeImageUrl: String,
    val episodeTitle: String,
    val episodeShortTitle: String,
    val episodeType: ComicEpisode.EpisodeRental,
    val readType: EpisodeReadType,
    val coinCount: Int?,
    val canRead: Boolean,
    val recoveryStatus: ReadCheckRecovery,
    val availableToWatchCmCount: Int
) : Serializable
