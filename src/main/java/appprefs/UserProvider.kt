package appprefs

import ab.p4_2
import android.content.Context
import jp.melnetor.data.db.ComicDatabase
import jp.melnetor.ui.mypage.usercode.MyPageUserCodeFragment

// Provides the user preferences, the announcement DAO or the user code fragment, chosen by id
class UserProvider(
    val dependency: javax.inject.Provider<*>,
    val id: Int,
) : cg.c_2<Any> {
    /**
     * Ids 0 and 1 need a Context. Other ids need a UserStore, and each call builds a new fragment.
     */
    override fun get(): Any = when (id) {
        0 -> {
            val context = dependency.get() as Context
            UserPreferencesImpl(context)
        }
        1 -> {
            val context = dependency.get() as Context
            val announcementDao = ComicDatabase.getInstance(context).announcementDao()
            p4_2.r(announcementDao)
            announcementDao
        }
        else -> {
            val userStore = dependency.get() as UserStore
            MyPageUserCodeFragment(userStore)
        }
    }
}
