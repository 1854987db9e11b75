/*
 * Builds the UI model for one episode's read check. It picks a read type from the reread flag, the
 * rental kind, the dates and the SP ticket count. It then decides whether the episode opens
 * without the sheet and turns the recovery date into a Completed or Recovering state. formatCount
 * uses the same conversion to produce localized text for the time left, in minutes or in hours and
 * minutes. All times are compared with the clock at the moment of the call.
 */
package jp.melnetor.ui.comic.common

import app.comic.ui.ComicUiFactory
import app.comic.ui.EpisodeReadType
import app.comic.ui.ReadableUiModel
import app.reward.StringResolver
import java.util.Date
import java.util.concurrent.TimeUnit
import jp.melnetor.R
import jp.melnetor.data.entity.ComicEpisode

class ReadCheckStateFactory(
    private val resourceResolver: StringResolver
) : ComicUiFactory {

    override fun createComicUiModel(
        bookKey: String,
        readingType: ComicEpisode.EpisodeRental,
        episodeId: Int,
        episodeTitle: String,
        episodeShortTitle: String,
        volumeImageUrl: String,
        coinCount: Int?,
        recoveryDate: Date?,
        endDate: Date?,
        isReread: Boolean,
        spTicketCount: Int,
        availableToWatchCmCount: Int
    ): ReadableUiModel {
        // isReread takes priority over the rental kind, so a reread episode is REREAD whatever its
        // rental.
        val episodeReadType = if (isReread) EpisodeReadType.REREAD else when (readingType) {
            ComicEpisode.EpisodeRental.FREE -> EpisodeReadType.FREE
            ComicEpisode.EpisodeRental.COIN -> EpisodeReadType.COIN
            ComicEpisode.EpisodeRental.TICKET -> when {
                // A ticket rental whose end date is still in the future counts as a reread.
                endDate != null && endDate.time > System.currentTimeMillis() -> EpisodeReadType.REREAD
                // A null recoveryDate counts as 0, so the ticket is treated as recovered and
                // TICKET is chosen. If the ticket has not recovered yet, an SP ticket is used when
                // one is held; otherwise the choice is TICKET_COIN.
                System.currentTimeMillis() > (recoveryDate?.time ?: 0L) -> EpisodeReadType.TICKET
                spTicketCount > 0 -> EpisodeReadType.SP_TICKET
                else -> EpisodeReadType.TICKET_COIN
            }
        }
        val recoveryState = toRecoveryState(recoveryDate?.time)

        // Readable at once, with no sheet: free episodes, and rereads that were bought (no endDate)
        // or whose rental has not ended yet. Every other read type is chosen on the sheet.
        val readable = when (episodeReadType) {
            // A REREAD whose endDate has passed is not readable and goes to the sheet, for example
            // when isReread is true on an expired rental.
            EpisodeReadType.REREAD -> endDate == null || System.currentTimeMillis() <= endDate.time
            EpisodeReadType.FREE -> true
            EpisodeReadType.COIN, EpisodeReadType.TICKET_COIN, EpisodeReadType.MOVIE,
            EpisodeReadType.TICKET, EpisodeReadType.SP_TICKET -> false
        }

        return ReadableUiModel(
            bookKey, episodeId, volumeImageUrl,
            episodeTitle, episodeShortTitle,
            readingType, episodeReadType, coinCount, readable, recoveryState,
            availableToWatchCmCount
        )
    }

    override fun formatCount(recoveryDate: Long?): String {
        // Example: 125 minutes left gives 2 hours and 5 minutes, while 59 minutes uses the
        // minutes-only string.
        when (val recoveryState = toRecoveryState(recoveryDate)) {
            ReadCheckRecovery.Completed ->
                return resourceResolver.getString(R.string.recover_complete)

            is ReadCheckRecovery.Recovering -> {
                val minutesUntilRecovery = recoveryState.minutesUntilRecovery
                if (minutesUntilRecovery >= 60) {
                    val hours = minutesUntilRecovery / 60
                    val minutes = minutesUntilRecovery % 60
                    return resourceResolver.getFormattedString(
                        R.string.recover_rest_hours_and_minutes,
                        hours,
                        minutes
                    )
                } else {
                    return resourceResolver.getFormattedString(
                        R.string.recover_rest_minutes,
                        minutesUntilRecovery
                    )
                }
            }
        }
    }

    companion object {
        private fun toRecoveryState(recoveryTimeMillis: Long?): ReadCheckRecovery {
            return if (recoveryTimeMillis != null) {
                // A negative difference means the recovery time is past, so the state is
                // Completed. A difference of exactly 0 still counts as Recovering.
                val diff = recoveryTimeMillis - System.currentTimeMillis()
                if (diff < 0) {
                    ReadCheckRecovery.Completed
                } else {
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
                    // toMinutes truncates, so 30 seconds or 0 ms left gives 0 and is shown as 1
                    // minute, and 90 seconds gives 1 minute.
                    ReadCheckRecovery.Recovering(if (minutes == 0L) 1 else minutes.toInt())
                }
            } else ReadCheckRecovery.Completed
        }
    }
}
