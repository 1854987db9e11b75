package app.history

import androidx.lifecycle.LiveData
import app.model.EpisodeHistory

/**
 * Per-episode read history: when and how an episode was read, until when, and its last page.
 * EpisodeHistoryDao (through Room's EpisodeHistoryDao_Impl) implements it.
 */
interface ComicEpisodeRepository {
    suspend fun insertAll(relations: Array<EpisodeHistory>)
    suspend fun getByEpisodeId(episodeId: Int): EpisodeHistory?
    suspend fun getLatestReadAt(key: String): Long?
    suspend fun updateReadState(episodeId: Int, expiresAt: Long?, readAt: Long, readType: String?, purchased: Boolean)
    suspend fun updateLastPage(episodeId: Int, lastPage: Int)
    suspend fun getLastPage(episodeId: Int): Int?
    fun observeRelatedByKey(key: String?): LiveData<List<EpisodeHistory>>
    suspend fun isPurchased(episodeId: Int): Boolean?
}
