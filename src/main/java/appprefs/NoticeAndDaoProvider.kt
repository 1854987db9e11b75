/*
 * Dagger factory that, by its id, builds either notice settings or the comic title DAO, both from
 * the Context given by its dependency.
 */
package appprefs

import dagger.internal.Factory
import dagger.internal.Preconditions
import android.content.Context
import jp.melnetor.data.db.ComicDatabase

// Provides the notice settings or the comic title DAO, chosen by id
class NoticeAndDaoProvider(
    val dependency: javax.inject.Provider<*>,
    val id: Int,
) : Factory<Any> {
    override fun get(): Any = when (id) {
        0 -> {
            val context = dependency.get() as Context
            NoticeSettingsImpl(context)
        }
        else -> {
            val context = dependency.get() as Context
            val comicTitleDao = ComicDatabase.getInstance(context).comicTitleDao()
            // Throws NullPointerException if the database returns a null DAO.
            Preconditions.checkNotNullFromProvides(comicTitleDao)
            comicTitleDao
        }
    }
}
