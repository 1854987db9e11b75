package wi

import jp.melnetor.data.entity.ComicEpisodeDetail

/**
 * Told of the episode detail when its view (the lead banner) is tapped.
 */
interface EpisodeDetailCallback {
    fun onEpisodeDetail(detail: ComicEpisodeDetail?)
}
