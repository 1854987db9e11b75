/*
 * Records on the device that the viewer's episode was read, using the read result the view model
 * already holds. run calls mark and sends any failure other than cancellation to the view model's
 * monitor, so an error here never reaches the caller. mark first writes the comic title row and
 * schedules the recovery notice, then links the episode to the comic and records its read state
 * and history. Last, it flags the shelf lists for refresh. If there is no readResult, nothing is
 * written and no flag is set.
 */
package app.comic.viewer

import ab.ReadTypeConverter
import app.model.ComicTitle
import app.model.EpisodeHistory
import app.model.EpisodeRelated
import jp.melnetor.data.firestore.ComicHistory
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel
import java.util.Date
import kotlinx.coroutines.CancellationException

/**
 * Marks the episode read on this device, as the server took it: the title in the read history,
 * the episode's read state, and the comic's last read episode.
 */
class MarkAsReadCoroutine(private val viewModel: ComicViewerViewModel) {

    suspend fun run() {
        try {
            mark()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine still stops. Otherwise the
            // Throwable catch below would swallow it as an error.
            throw e
        } catch (e: Throwable) {
            viewModel.monitor.error(e)
        }
    }

    private suspend fun mark() {
        val result = viewModel.readResult ?: return
        val info = viewModel.infoLoader.load()
        // Times are kept as epoch milliseconds. recoversAt and expiresAt stay null when the result
        // has none.
        val readAt = result.readAt.time
        val recoversAt = result.recoversAt?.time
        // Insert or update, chosen by a count of rows. A new title row takes the key, title and
        // image. An existing row only has its recovery time, read time and flag changed.
        if (viewModel.comicTitleDao.countByKey(info.key) == 0) {
            viewModel.comicTitleDao.insert(ComicTitle(info.key, info.title, info.imageUrl, recoversAt, readAt, true))
        } else {
            viewModel.comicTitleDao.updateState(info.key, recoversAt, readAt, true)
        }
        // A recovery notice is queued only when the result carries a recovery time.
        if (recoversAt != null) viewModel.ticketRecoveryNoticeWorkerManager.enqueue(info.key, Date(recoversAt))
        val episodeId = viewModel.readModel.episodeId
        val expiresAt = result.expiresAt?.time
        // A missing purchased value counts as not purchased.
        val purchased = result.purchased ?: false
        // The episode's history rows hang off its link to the comic.
        viewModel.episodeRelatedDao.upsertAll(arrayOf(EpisodeRelated(episodeId, info.key)))
        // A new history row converts the read type through ReadTypeConverter and starts the field
        // after expiresAt at 0. An existing row is updated with the raw read type value instead.
        if (viewModel.episodeRepository.getByEpisodeId(episodeId) == null) {
            val readType = ReadTypeConverter().toReadType(result.readType.value)
            viewModel.episodeRepository.insertAll(arrayOf(EpisodeHistory(episodeId, readAt, expiresAt, 0, readType, purchased)))
        } else {
            viewModel.episodeRepository.updateReadState(episodeId, expiresAt, readAt, result.readType.value, purchased)
        }
        viewModel.historyRepo.addComicHistory(ComicHistory(info.key, info.title, info.author, info.imageUrl, result.readAt, episodeId))
        // 本棚の既読一覧（購入したものは購入一覧も）の更新が必要
        viewModel.refreshManager.unlocked = true
        if (purchased) viewModel.refreshManager.reread = true
    }
}
