package app.comicdetail.items

import app.comic.ui.ComicImageUiModel
import app.reward.DateFormatPattern
import app.reward.DateFormats
import jp.melnetor.data.entity.FindComicTitleResponse
import java.util.Date

/**
 * Equality and copy cover only constructor properties, so nextReleaseDateText is left out of them.
 */
data class ContentUiModel(
    val key: String,
    val title: String,
    val author: String,
    val publisher: String,
    val introduction: String,
    val commentCount: Int,
    val favoriteCount: Int,
    val readCount: Int,
    val imageUrl: String,
    val status: FindComicTitleResponse.ComicStatus,
    val usableTicket: Boolean,
    val recoversAt: Date?,
    val recoversText: String,
    val nextReleaseDate: Date?,
    val activeTicketNotice: Boolean,
    val isPublished: Boolean,
    val recommendedComics: List<ComicImageUiModel>,
    val favorite: Boolean,
    val availableToWatchCm: Int,
    val tags: List<String>
) {

    /**
     * Formatted once at construction. It stays null when nextReleaseDate is null.
     */
    val nextReleaseDateText = nextReleaseDate?.let { date ->
        DateFormats.format(date, DateFormatPattern.MD_JP)
    }

}
