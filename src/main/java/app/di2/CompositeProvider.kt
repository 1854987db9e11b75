/*
 * Produces an object on each get call, chosen by kind; the single wrapped provider must supply a
 * Context for kind 0 and a StringResolver for any other kind.
 */
package app.di2

import android.content.Context
import dagger.internal.Preconditions
import javax.inject.Provider
import app.reward.StringResolver
import jp.melnetor.data.db.ComicDatabase
import jp.melnetor.ui.comic.common.ReadCheckStateFactory
import provider.ValueProvider

// defines how to create the objects.
class CompositeProvider(private val provider: Provider<*>, private val kind: Int) : ValueProvider<Any?> {
    override fun get(): Any? = when (kind) {
        0 -> {
            val dao = ComicDatabase.getInstance((provider.get() as Context)).historyDao()
            Assertions.checkNotNull(dao)
            dao
        }
        else -> {
            // Every kind other than 0 lands here, negatives included.
            ReadCheckStateFactory((provider.get() as StringResolver))
        }
    }
}
