/*
 * Dagger factory that, by its id, builds either the tutorial store or the bookshelf DAO from the
 * Context its dependency supplies.
 */
package appprefs

import dagger.internal.Factory
import dagger.internal.Preconditions
import android.content.Context
import jp.melnetor.data.db.ComicDatabase

// Provides the tutorial store or the bookshelf DAO, chosen by id
class TutorialAndDaoProvider(
    val dependency: javax.inject.Provider<*>,
    val id: Int,
) : Factory<Any> {
    override fun get(): Any = when (id) {
        0 -> {
            val context = dependency.get() as Context
            // A new store is built on each call, and its init deletes two other flags every time.
            TutorialStoreImpl(context)
        }
        else -> {
            val context = dependency.get() as Context
            val bookshelfDao = ComicDatabase.getInstance(context).bookshelfDao()
            Preconditions.checkNotNullFromProvides(bookshelfDao)
            bookshelfDao
        }
    }
}
