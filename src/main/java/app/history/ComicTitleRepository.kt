package app.history

import app.model.PostedComment
import kotlinx.coroutines.flow.Flow

/**
 * The episodes that the user has posted a comment on (the PostedComment table).
 * ComicTitleRepositoryImpl implements it.
 */
interface ComicTitleRepository {
    suspend fun insert(comment: PostedComment)
    fun observeCount(episodeId: Int): Flow<Int>
}
