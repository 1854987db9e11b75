package app.comic.viewer

import androidx.lifecycle.viewModelScope
import jp.melnetor.ui.comic.viewer.ComicViewerEvent
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class FindEpisodeDetailCoroutine(private val viewModel: ComicViewerViewModel) {

    suspend fun run() {
        try {
            viewModel.isLoading.value = true
            viewModel.favorite.postValue(viewModel.favoriteRepository.isFavorite(viewModel.readModel.titleId))

            // A null detail ends the load early: finally still clears isLoading, and isPrepared
            // stays unchanged.
            val detail = viewModel.loadEpisodeDetail() ?: return

            // 既読状態の取得に失敗した場合は未読として扱う
            val isRead = try {
                // The !! turns a null answer into an exception, so null is also treated as unread.
                viewModel.episodeRepository.isRead(viewModel.readModel.episodeId)!!
            } catch (e: Throwable) {
                false
            }

            // Free episodes are never marked as read here.
            val markAsRead = !isRead && !detail.info.isFree
            if (markAsRead) {
                // Marking runs as a separate job, concurrently with applying the detail.
                viewModel.viewModelScope.launch { MarkAsReadCoroutine(viewModel).run() }
            }
            viewModel.applyEpisodeDetail(detail, markAsRead)

            viewModel.episodeCount.postValue(
                EpisodeCountState(viewModel.episodeRepository.getCount(viewModel.readModel.episodeId), false)
            )
            viewModel.isPrepared.value = true
        } catch (e: Throwable) {
            // Cancellation is neither logged nor reported as a load failure.
            if (e !is CancellationException) {
                viewModel.monitor.error(e)
                viewModel.errorEvent.value = ComicViewerEvent.LoadFailed()
            }
        } finally {
            viewModel.isLoading.value = false
        }
    }
}
