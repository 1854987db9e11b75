/*
 * Dagger factory that, by its id, builds either a dark mode store or the alarm DAO, taking the
 * Android Context from its single dependency provider.
 */
package appprefs

import dagger.internal.Factory
import dagger.internal.Preconditions
import android.content.Context
import jp.melnetor.data.db.ComicDatabase

// Provides the dark mode store or the alarm DAO, chosen by id
class DarkModeAndDaoProvider(
    val dependency: javax.inject.Provider<*>,
    val id: Int,
) : Factory<Any> {
    override fun get(): Any = when (id) {
        // Each call creates a fresh DarkModeStoreImpl; no instance is kept between calls.
        0 -> {
            val context = dependency.get() as Context
            DarkModeStoreImpl(context)
        }
        else -> {
            val context = dependency.get() as Context
            val alarmDao = ComicDatabase.getInstance(context).alarmDao()
            Preconditions.checkNotNullFromProvides(alarmDao)
            alarmDao
        }
    }
}
