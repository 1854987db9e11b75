/*
 * Builds the data for an episode's sheet and posts one UI model for it to the view model's
 * sheetEvent. It reads the title's recovery time from the title DAO, the episode's stored record
 * from the episode repository and a usable movie count from the API, then hands these to the UI
 * mapper.
 */
package app.comic.viewer

import java.util.Date
import jp.melnetor.data.entity.ComicEpisode
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel

class BeforeStartingCoroutine(
    private val viewModel: ComicViewerViewModel,
    private val episode: ComicEpisode
) {

    suspend fun run() {
        // Null when the title's ticket has never been used.
        val recoversAt = viewModel.comicTitleDao.getRecoversAt(viewModel.readModel.comicKey)?.let {
            Date(it)
        }

        val unlocked = viewModel.episodeRepository.getByEpisodeId(episode.id)
        val expiresAt = unlocked?.expiresAt?.let { e ->
            Date(e)
        }
        // With no stored record, expiresAt is null and isPurchased is false.
        val isPurchased = unlocked?.purchased ?: false

        // postValue lets this run off the main thread.
        viewModel.sheetEvent.postValue(viewModel.episodeUiMapper.createComicUiModel(
            viewModel.readModel.comicKey,
            episode.readingType,
            episode.id,
            episode.title,
            episode.shortTitle,
            episode.volumeImageUrl,
            episode.coinCount,
            recoversAt,
            expiresAt,
            isPurchased,
            viewModel.userPrefs.spTicketCount,
            viewModel.comicsApi.findUsableMovieCount(viewModel.readModel.comicKey).movieCount
        ))
    }
}
