/*
 * Contract for building comic UI values: formatCount turns a possibly null count into display
 * text, and createComicUiModel turns episode rental, coin, date and read-state fields into a
 * ReadableUiModel.
 */
package app.comic.ui

import java.util.Date
import jp.melnetor.data.entity.ComicEpisode

interface ComicUiFactory {
  fun formatCount(count: Long?): String
  fun createComicUiModel(
            bookKey: String,
            episodeType: ComicEpisode.EpisodeRental,
            episodeId: Int,
            episodeTitle: String,
            episodeShortTitle: String,
            volumeImageUrl: String,
            coinCount: Int?,
            startDate: Date?,
            endDate: Date?,
            canRead: Boolean,
            recoveryStatus: Int,
            sortOrder: Int
    ): ReadableUiModel
}
