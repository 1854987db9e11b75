package appprefs

import ab.p4_2
import android.content.Context
import jp.melnetor.data.db.ComicDatabase

// Provides the dark mode store or the alarm DAO, chosen by id
class DarkModeAndDaoProvider(
    val dependency: javax.inject.Provider<*>,
    val id: Int,
) : cg.c_2<Any> {
    /**
     * Id 0 builds a new store on each call. Other ids return the alarm DAO from
     * ComicDatabase.getInstance.
     */
    override fun get(): Any = when (id) {
        0 -> {
            val context = dependency.get() as Context
            DarkModeStoreImpl(context)
        }
        else -> {
            val context = dependency.get() as Context
            val alarmDao = ComicDatabase.getInstance(context).alarmDao()
            p4_2.r(alarmDao)
            alarmDao
        }
    }
}
