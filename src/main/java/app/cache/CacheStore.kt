/*
 * Abstracts wiping every cached table and running suspend work inside one transaction.
 */
package app.cache

interface CacheStore {
    fun clearAll()

    suspend fun runInTransaction(block: suspend () -> Unit)
}
