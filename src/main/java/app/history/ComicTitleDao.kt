package app.history

import androidx.paging.DataSource
import app.model.ComicTitle

/**
 * The ComicTitle table: the titles the user has opened, their ticket recovery time and whether
 * they show in the read history. ComicTitleDaoImpl implements it.
 */
interface ComicTitleDao {
    fun getHistory(onShelf: Boolean): DataSource<Int, ComicTitle>
    suspend fun updateVisibility(keys: List<String>, onShelf: Boolean)
    suspend fun countByKey(key: String): Int
    suspend fun findByKey(key: String): ComicTitle?
    suspend fun getRecoversAt(key: String): Long?
    suspend fun updateState(key: String, recoversAt: Long?, lastReadAt: Long?, onShelf: Boolean)
    suspend fun insert(title: ComicTitle)
}
