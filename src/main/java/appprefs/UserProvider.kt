/*
 * Dagger factory with three branches chosen by id; the first two take a Context from the
 * dependency, the last a UserStore.
 */
package appprefs

import dagger.internal.Factory
import dagger.internal.Preconditions
import android.content.Context
import jp.melnetor.data.db.ComicDatabase
import jp.melnetor.ui.mypage.usercode.MyPageUserCodeFragment

// Provides the user preferences, the announcement DAO or the user code fragment, chosen by id
class UserProvider(
    val dependency: javax.inject.Provider<*>,
    val id: Int,
) : Factory<Any> {
    override fun get(): Any = when (id) {
        0 -> {
            val context = dependency.get() as Context
            UserPreferencesImpl(context)
        }
        1 -> {
            val context = dependency.get() as Context
            val announcementDao = ComicDatabase.getInstance(context).announcementDao()
            Preconditions.checkNotNullFromProvides(announcementDao)
            // Throws NullPointerException if the DAO is null.
            announcementDao
        }
        else -> {
            // Every id other than 0 or 1 lands here and builds a new fragment around the supplied
            // UserStore.
            val userStore = dependency.get() as UserStore
            MyPageUserCodeFragment(userStore)
        }
    }
}
