/*
 * Builds a new RoomCacheStore on each get call, over the database instance for the Context the
 * provider supplies.
 */
package app.di2

import android.content.Context
import app.cache.RoomCacheStore
import javax.inject.Provider
import jp.melnetor.data.db.ComicDatabase
import provider.ValueProvider

// defines how to create the objects.
class RepositoryProvider(private val contextProvider: Provider<Context>) : ValueProvider<Any?> {
    override fun get(): Any? = RoomCacheStore(ComicDatabase.getInstance(contextProvider.get()))
}
