package app.model

/**
 * Episode id paired with a key; both fields take part in equality.
 */
data class PendingToRead(
    val episodeId: Int,
    val key: String,
)
