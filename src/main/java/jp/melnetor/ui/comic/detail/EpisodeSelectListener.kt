/*
 * Forwards episode clicks from the episode list to the fragment's view model, which opens that
 * episode.
 */
package jp.melnetor.ui.comic.detail

import app.comicdetail.items.EpisodeListener

/**
 * Listener for selecting episodes.
 * */
class EpisodeSelectListener(private val fragment: ComicEpisodesFragment) : EpisodeListener {
    override fun onEpisodeClick(episodeId: Int) {
        fragment.viewModel.openEpisode(episodeId)
    }
}
