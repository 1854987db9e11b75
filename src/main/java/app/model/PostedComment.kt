/*
 * Wraps a single int episodeId as a value-compared data class.
 */
package app.model

data class PostedComment(
    @JvmField val episodeId: Int,
)
