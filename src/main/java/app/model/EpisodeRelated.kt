/*
 * Pairs an int episodeId with a string key, compared by value.
 */
package app.model

data class EpisodeRelated(
    @JvmField val episodeId: Int,
    @JvmField val key: String,
)
