/*
 * Loads the current episode's detail into the view model while managing the loading flag, favorite
 * state, read marking and errors. It raises isLoading, posts whether the comic is a favorite,
 * loads the detail, marks a non-free, unread episode, then applies the detail and sets isPrepared.
 * The finally block clears isLoading on every path, including the early return when
 * loadEpisodeDetail gives null.
 */
package app.comic.viewer

import androidx.lifecycle.viewModelScope
import app.comic.ui.EpisodeReadType
import jp.melnetor.ui.comic.viewer.ComicViewerState
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class FindEpisodeDetailCoroutine(private val viewModel: ComicViewerViewModel) {

    suspend fun run() {
        try {
            viewModel.isLoading.value = true
            viewModel.favorite.postValue(viewModel.favoriteRepository.isFavoriteComic(viewModel.readModel.comicKey))

            val detail = viewModel.loadEpisodeDetail() ?: return

            // 既読状態の取得に失敗した場合は未読として扱う
            val isRead = try {
                // An episode with no stored read state is unread.
                viewModel.episodeRepository.getByEpisodeId(viewModel.readModel.episodeId) != null
            } catch (e: Throwable) {
                false
            }

            // Example: an unread FREE episode gives false, so it is never marked.
            val markAsRead = !isRead && viewModel.readModel.readType != EpisodeReadType.FREE.toString()
            if (markAsRead) {
                // The mark runs in its own coroutine, so applyEpisodeDetail does not wait for it.
                viewModel.viewModelScope.launch { MarkAsReadCoroutine(viewModel).run() }
            }
            viewModel.applyEpisodeDetail(detail, markAsRead)

            viewModel.isPrepared.value = true
        } catch (e: Throwable) {
            // A cancelled coroutine is neither logged nor shown as an error message.
            if (e !is CancellationException) {
                viewModel.monitor.error(e)
                viewModel.messageEvent.value = ComicViewerState.EpisodeDetailError()
            }
        } finally {
            viewModel.isLoading.value = false
        }
    }
}
