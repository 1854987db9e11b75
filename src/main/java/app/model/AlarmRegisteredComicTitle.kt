/*
 * Pairs a string key with a long recoversAt; data-class equality compares both fields.
 */
package app.model

data class AlarmRegisteredComicTitle(
    @JvmField val key: String,
    @JvmField val recoversAt: Long,
)
