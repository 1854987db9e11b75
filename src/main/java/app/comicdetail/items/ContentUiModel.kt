/*
 * Immutable display state for a comic's detail header, with each field exposed as a plain JVM
 * field for the binding layouts.
 */
package app.comicdetail.items

import app.comic.ui.ComicImageUiModel
import app.reward.DateFormatPattern
import app.reward.DateFormats
import jp.melnetor.data.entity.FindComicTitleResponse
import java.util.Date

data class ContentUiModel(
    @JvmField val key: String,
    @JvmField val title: String,
    @JvmField val author: String,
    @JvmField val publisher: String,
    @JvmField val introduction: String,
    @JvmField val commentCount: Int,
    @JvmField val favoriteCount: Int,
    @JvmField val readCount: Int,
    @JvmField val imageUrl: String,
    @JvmField val status: FindComicTitleResponse.ComicStatus,
    @JvmField val usableTicket: Boolean,
    @JvmField val recoversAt: Date?,
    @JvmField val recoversText: String,
    @JvmField val nextReleaseDate: Date?,
    @JvmField val activeTicketNotice: Boolean,
    @JvmField val isPublished: Boolean,
    @JvmField val recommendedComics: List<ComicImageUiModel>,
    @JvmField val favorite: Boolean,
    @JvmField val availableToWatchCm: Int,
    @JvmField val tags: List<String>
) {

    /**
     * Declared in the class body, so it is left out of equals, hashCode and copy. It is formatted
     * once at construction with the MD_JP pattern and stays null when nextReleaseDate is null.
     */
    @JvmField val nextReleaseDateText = nextReleaseDate?.let { date ->
        DateFormats.format(date, DateFormatPattern.MD_JP)
    }

}
