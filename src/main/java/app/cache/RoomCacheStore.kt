package app.cache

import jp.melnetor.data.db.ComicDatabase
import o2.b

/**
 * Implements CacheStore by handing each call straight to the given database.
 */
class RoomCacheStore(
    private val database: ComicDatabase
) : CacheStore {
    override fun clearAll() = database.d()

    override suspend fun runInTransaction(block: suspend () -> Unit) {
        database.b(block)
    }
}
