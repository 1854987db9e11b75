package jp.melnetor.ui.comic.detail

import androidx.appcompat.widget.c_2
import app.reward.LoadState
import app.reward.toApiError
import java.util.concurrent.CancellationException
import app.model.EnumLabels
import app.model.EpisodeHistory
import app.model.EpisodeRelated

/**
 * Fetches the reading status of each pending episode of this comic from the server
 * and stores it in the local tables.
 * */
suspend fun ComicDetailViewModel.recovery(status: Boolean) : Boolean {
    // Loading is shown first; every exit path below resets it to idle.
    loadingState.i(LoadState.LOADING)
    val pendingEpisodes = pendingToReadDao.getEpisodeIdsByKey(comicKey)
    // Episodes run one at a time; a failure returns false, and episodes already finished stay
    // saved.
    pendingEpisodes.map { episodeId ->
        try {
            val readingStatus = comicsApi.findComicEpisodeReadingStatus(episodeId)
            // Read before the transaction; it decides whether history is updated or inserted.
            val existingHistory = episodeHistoryDao.findByEpisodeId(episodeId)
            // Counts are saved outside the transaction, so they persist even if the transaction
            // fails.
            userPrefs.setPurchasedCoins(readingStatus.coinCount)
            userPrefs.setSpTicketCount(readingStatus.spTicketCount)
            // Title status, history and the pending-episode clear commit together, so an episode
            // leaves the pending list only once its status is stored.
            openDB.runInTransaction {
                comicTitleDao.updateReadingStatus(
                    key = comicKey,
                    recoversAt = readingStatus.recoversAt?.time,
                    readAt = readingStatus.readAt.time,
                    read = true,
                )
                if (existingHistory != null) {
                    episodeHistoryDao.updateReadingStatus(
                        key = episodeId,
                        expiresAt = readingStatus.expiresAt?.time,
                        readAt = readingStatus.readAt.time,
                        readType = readingStatus.readType.label,
                        purchased = readingStatus.purchased,
                    )
                } else {
                    // The related row is written before the history row that refers to the same
                    // episode.
                    episodeRelatedDao.upsertAll(
                        arrayOf(
                            EpisodeRelated(
                                id = episodeId,
                                keyTitle = comicKey
                            )
                        )
                    )
                    episodeHistoryDao.insertAll(
                        arrayOf(
                            EpisodeHistory(
                                episodeId = episodeId,
                                startedReadAt = readingStatus.readAt.time,
                                lastReadAt = readingStatus.expiresAt?.time,
                                episodePage = 0,
                                readType = EnumLabels.entries.find { labels -> labels.label == readingStatus.readType.label },
                                purchased = readingStatus.purchased,
                            )
                        )
                    )
                }
                pendingToReadDao.clearEpisode(episodeId)
            }
            updateTicketRecovery()
        } catch (t: Throwable) {
            loadingState.i(LoadState.IDLE)
            // Cancellation returns false with no logging or error event.
            if (t is CancellationException) {
                return false
            }
            errorLogger.e(t)
            val apiError = t.toApiError()
            when (apiError?.errorCode) {
                // For this code the episode is dropped from the pending list and the loop goes on.
                c_2.g(4) -> {
                    pendingToReadDao.clearEpisode(episodeId)
                }

                c_2.g(7) -> {
                    messageEvents.i(apiError!!.message)
                    return false
                }

                else -> {
                    errorEvents.i(DetailError.RecoveryError(status))
                    return false
                }

            }
        }

    }
    // Also reached at once when nothing is pending.
    loadingState.i(LoadState.IDLE)
    return true
}
