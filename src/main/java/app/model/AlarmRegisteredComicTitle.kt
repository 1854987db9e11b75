package app.model

/**
 * Pairs a comic key with recoversAt; both fields decide equality.
 */
data class AlarmRegisteredComicTitle(
    val key: String,
    val recoversAt: Long,
)
