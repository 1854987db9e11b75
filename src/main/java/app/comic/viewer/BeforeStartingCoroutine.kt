package app.comic.viewer

import java.util.Date
import jp.melnetor.data.entity.ComicEpisode
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel

class BeforeStartingCoroutine(
    private val viewModel: ComicViewerViewModel,
    private val episode: ComicEpisode
) {

    suspend fun run() {
        // Null when the title has no read history.
        val lastReadAt = viewModel.readHistoryRepository.getLastReadAt(viewModel.readModel.titleId)?.let {
            Date(it)
        }

        val unlocked = viewModel.episodeRepository.getEpisodeState(episode.id)
        val expiresAt = unlocked?.expiresAt?.let { e ->
            Date(e)
        }
        // No stored episode state means not purchased and no expiry.
        val isPurchased = unlocked?.purchased ?: false

        // postValue lets this run off the main thread; episodeDetail must already be loaded, or
        // the !! throws.
        viewModel.sheetEvent.postValue(viewModel.episodeUiMapper.map(
            viewModel.readModel.titleId,
            episode.rental,
            episode.id,
            episode.title,
            episode.subtitle,
            episode.imageUrl,
            episode.readCount,
            lastReadAt,
            expiresAt,
            isPurchased,
            viewModel.pointRepository.getPoint(),
            viewModel.episodeDetail.value!!.info.hasAds
        ))
    }
}
