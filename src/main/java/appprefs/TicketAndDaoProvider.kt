package appprefs

import ab.p4_2
import android.content.Context
import app.history.AlarmDao
import jp.melnetor.data.db.ComicDatabase
import worker.TicketRecoveryNoticeRegister

// Provides the ticket store, the favorite DAO or the ticket recovery notice register, chosen by id
class TicketAndDaoProvider(
    val dependency: javax.inject.Provider<*>,
    val id: Int,
) : cg.c_2<Any> {
    /**
     * The dependency type depends on the id: Context for 0 and 1, AlarmDao for any other id.
     */
    override fun get(): Any = when (id) {
        0 -> {
            val context = dependency.get() as Context
            TicketStoreImpl(context)
        }
        1 -> {
            val context = dependency.get() as Context
            val favoriteDao = ComicDatabase.getInstance(context).favoriteDao()
            p4_2.r(favoriteDao)
            favoriteDao
        }
        else -> {
            val alarmDao = dependency.get() as AlarmDao
            // Each call builds a new register around the given DAO.
            TicketRecoveryNoticeRegister(alarmDao)
        }
    }
}
