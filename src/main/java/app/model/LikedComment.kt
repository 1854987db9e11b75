/*
 * Links a string commentId to an int episodeId, compared by both fields.
 */
package app.model

data class LikedComment(
    @JvmField val commentId: String,
    @JvmField val episodeId: Int,
) {
    override fun toString(): String {
        return "LikedComment(commentId=$commentId, episodeId=$episodeId)"
    }
}
