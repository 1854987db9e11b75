package appprefs

import ab.p4_2
import android.content.Context
import jp.melnetor.data.db.ComicDatabase

// Provides the tutorial store or the bookshelf DAO, chosen by id
class TutorialAndDaoProvider(
    val dependency: cg.d_2<*>,
    val id: Int,
) : cg.c_2<Any> {
    /**
     * Id 0 builds a new store on each call. Other ids return the bookshelf DAO.
     */
    override fun get(): Any = when (id) {
        0 -> {
            val context = dependency.get() as Context
            TutorialStoreImpl(context)
        }
        else -> {
            val context = dependency.get() as Context
            val bookshelfDao = ComicDatabase.getInstance(context).bookshelfDao()
            p4_2.r(bookshelfDao)
            bookshelfDao
        }
    }
}
