/*
 * Backs CacheStore with a Room database, delegating wipes to clearAllTables and transactions to
 * withTransaction.
 */
package app.cache

import jp.melnetor.data.db.ComicDatabase
import androidx.room.withTransaction

class RoomCacheStore(
    private val database: ComicDatabase
) : CacheStore {
    override fun clearAll() = database.clearAllTables()

    override suspend fun runInTransaction(block: suspend () -> Unit) {
        // Room commits when block returns normally and rolls back if block throws.
        database.withTransaction(block)
    }
}
