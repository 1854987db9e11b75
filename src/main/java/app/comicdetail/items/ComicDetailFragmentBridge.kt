/*
 * Adapts a ComicDetailFragment to EpisodeListener by passing each clicked episode id to its view
 * model's openEpisode.
 */
package app.comicdetail.items

import jp.melnetor.ui.comic.detail.ComicDetailFragment

class ComicDetailFragmentBridge(val fragment: ComicDetailFragment) : EpisodeListener {
    override fun onEpisodeClick(episodeId: Int) {
        fragment.viewModel.openEpisode(episodeId)
    }
}
