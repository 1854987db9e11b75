/*
 * Pairs an int episodeId with a string key; equality compares both.
 */
package app.model

data class PendingToRead(
    @JvmField val episodeId: Int,
    @JvmField val key: String,
)
