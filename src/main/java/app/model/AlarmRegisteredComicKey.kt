/*
 * Wraps a single comic key string so it compares and hashes by value.
 */
package app.model

data class AlarmRegisteredComicKey(
    @JvmField val comicKey: String,
)
