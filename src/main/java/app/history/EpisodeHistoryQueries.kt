/*
 * Declares suspending history operations that take an episode id, a PendingToRead or a string key.
 */
package app.history

import app.model.PendingToRead

interface EpisodeHistoryQueries {
    suspend fun clearEpisode(episodeId: Int)
    suspend fun save(pending: PendingToRead)
    suspend fun countByKey(key: String): Int
    suspend fun getEpisodeIdsByKey(key: String): List<Int>
}
