package app.model

/**
 * Links an episode id to a key; equality needs both to match.
 */
data class EpisodeRelated(
    val episodeId: Int,
    val key: String,
)
