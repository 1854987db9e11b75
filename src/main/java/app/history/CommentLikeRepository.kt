package app.history

import app.model.LikedComment

/**
 * The comments the user has liked. LikedCommentDaoImpl implements it.
 */
interface CommentLikeRepository {
    suspend fun insert(comment: LikedComment)
    suspend fun getLikedCommentIds(commentIds: ArrayList<String>): List<String>
}
