/*
 * Callback for a tap on an episode row, given the episode's integer id.
 */
package app.comicdetail.items

interface EpisodeListener {
    fun onEpisodeClick(episodeId: Int)
}
