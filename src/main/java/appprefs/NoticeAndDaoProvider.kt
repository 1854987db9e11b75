package appprefs

import ab.p4_2
import android.content.Context
import jp.melnetor.data.db.ComicDatabase

// Provides the notice settings or the comic title DAO, chosen by id
class NoticeAndDaoProvider(
    val dependency: cg.d_2<*>,
    val id: Int,
) : cg.c_2<Any> {
    /**
     * Both branches cast the dependency to Context, so a value of any other type fails here.
     */
    override fun get(): Any = when (id) {
        0 -> {
            val context = dependency.get() as Context
            NoticeSettingsImpl(context)
        }
        else -> {
            val context = dependency.get() as Context
            val comicTitleDao = ComicDatabase.getInstance(context).comicTitleDao()
            p4_2.r(comicTitleDao)
            comicTitleDao
        }
    }
}
