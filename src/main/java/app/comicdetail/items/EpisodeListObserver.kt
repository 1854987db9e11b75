/*
 * Pushes each emitted episode list into the fragment's adapter as EpisodeItems, animated by the
 * given transition, and highlights each episode whose volumeNumber differs from the one before it.
 */
package app.comicdetail.items

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.reward.TranslateYTransition
import androidx.transition.TransitionManager
import jp.melnetor.ui.comic.detail.ComicEpisodesFragment

class EpisodeListObserver<T>(
    val recyclerView: RecyclerView,
    val adapter: TranslateYTransition,
    val fragment: ComicEpisodesFragment
) : Observer<T> {

    override fun onChanged(value: T) {
        val episodeList = value as List<EpisodeUiModel>
        // Runs before update so that the transition records the old layout as its start state.
        TransitionManager.beginDelayedTransition(recyclerView, adapter)
        val newestVolume = 0
        fragment.adapterLazy.value.run {
            this.episodeIds.clear()
            // Remember the first episode of every volume
            var currentVolume = newestVolume
            for (episode in episodeList) {
                if (episode.volumeNumber != currentVolume) {
                    this.episodeIds.add(episode.id)
                    currentVolume = episode.volumeNumber
                }
            }
            update(episodeList.map { episode ->
                EpisodeItem(
                    uiModel = episode,
                    isHighlighted = this.episodeIds.contains(episode.id)
                )
            })
        }
    }

}
