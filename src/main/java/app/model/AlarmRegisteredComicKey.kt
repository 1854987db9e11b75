package app.model

/**
 * Holds only the comic key, so equality compares that one string.
 */
data class AlarmRegisteredComicKey(
    val comicKey: String,
)
