/*
 * Dagger factory with three branches chosen by id; the first two need a Context from the
 * dependency, the last an AlarmDao.
 */
package appprefs

import dagger.internal.Factory
import dagger.internal.Preconditions
import android.content.Context
import app.history.AlarmDao
import jp.melnetor.data.db.ComicDatabase
import worker.TicketRecoveryNoticeRegister

// Provides the ticket store, the favorite DAO or the ticket recovery notice register, chosen by id
class TicketAndDaoProvider(
    val dependency: javax.inject.Provider<*>,
    val id: Int,
) : Factory<Any> {
    override fun get(): Any = when (id) {
        0 -> {
            val context = dependency.get() as Context
            TicketStoreImpl(context)
        }
        1 -> {
            val context = dependency.get() as Context
            val favoriteDao = ComicDatabase.getInstance(context).favoriteDao()
            // Throws NullPointerException if the favorite DAO is null.
            Preconditions.checkNotNullFromProvides(favoriteDao)
            favoriteDao
        }
        else -> {
            // Every id other than 0 or 1, including negatives, builds a new register around the
            // supplied AlarmDao.
            val alarmDao = dependency.get() as AlarmDao
            TicketRecoveryNoticeRegister(alarmDao)
        }
    }
}
