/*
 * For each episode queued as pending-to-read under this comic key, fetches its reading status from
 * the server and saves the coin and ticket counts to preferences. In one transaction it then
 * updates the comic title and the episode's history and removes the episode from the queue.
 * Returns true once the loop finishes, and false on cancellation or an error that stops it.
 */
package jp.melnetor.ui.comic.detail

import jp.melnetor.data.entity.ErrorCode
import util.StateUtil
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
    loadingState.postValue(LoadState.LOADING)
    val pendingEpisodes = pendingToReadDao.getEpisodeIdsByKey(comicKey)
    pendingEpisodes.map { episodeId ->
        try {
            val readingStatus = comicsApi.findComicEpisodeReadingStatus(episodeId)
            val existingHistory = episodeHistoryDao.getByEpisodeId(episodeId)
            userPrefs.setPurchasedCoins(readingStatus.coinCount)
            userPrefs.setSpTicketCount(readingStatus.spTicketCount)
            // The title state, the history and the pending removal commit together, so a failed
            // write leaves the episode queued.
            openDb.runInTransaction {
                comicTitleDao.updateState(
                    key = comicKey,
                    recoversAt = readingStatus.recoversAt?.time,
                    lastReadAt = readingStatus.readAt.time,
                    onShelf = true,
                )
                if (existingHistory != null) {
                    episodeHistoryDao.updateReadState(
                        episodeId = episodeId,
                        expiresAt = readingStatus.expiresAt?.time,
                        readAt = readingStatus.readAt.time,
                        readType = readingStatus.readType.value,
                        purchased = readingStatus.purchased,
                    )
                } else {
                    // With no history row yet, the episode is first linked to this comic key, then
                    // given a new history starting at page 0.
                    episodeRelatedDao.upsertAll(
                        arrayOf(
                            EpisodeRelated(
                                episodeId = episodeId,
                                key = comicKey
                            )
                        )
                    )
                    // readType is the first of the four pay type codes whose lowercase name
                    // matches the server's read type, or 0 if none match.
                    episodeHistoryDao.insertAll(
                        arrayOf(
                            EpisodeHistory(
                                episodeId = episodeId,
                                readAt = readingStatus.readAt.time,
                                expiresAt = readingStatus.expiresAt?.time,
                                lastPage = 0,
                                readType = StateUtil.payTypeCodes(4).find { EnumLabels.payTypeNameLower(it) == readingStatus.readType.value } ?: 0,
                                purchased = readingStatus.purchased,
                            )
                        )
                    )
                }
                pendingToReadDao.clearEpisode(episodeId)
            }
            updateTicketRecovery()
        } catch (t: Throwable) {
            // Loading is reset on every failure, even a not-found error where the loop then goes
            // on.
            loadingState.postValue(LoadState.IDLE)
            // Because map is inline, each return here leaves recovery itself and skips the
            // remaining episodes.
            if (t is CancellationException) {
                return false
            }
            logger.error(t)
            val apiError = t.toApiError()
            when (apiError?.errorCode) {
                ErrorCode.ERROR_NOT_FOUND.name -> {
                    // The server has no status for this episode, so it is dropped from the queue
                    // and the next episode is tried.
                    pendingToReadDao.clearEpisode(episodeId)
                }

                ErrorCode.DAILY_TICKET_USAGE_EXCEEDED.name -> {
                    messageEvents.postValue(apiError!!.message)
                    return false
                }

                else -> {
                    // status is reported unchanged as fromGetDetail.
                    errorEvents.postValue(DetailError.RecoveryError(status))
                    return false
                }

            }
        }

    }
    loadingState.postValue(LoadState.IDLE)
    return true
}
