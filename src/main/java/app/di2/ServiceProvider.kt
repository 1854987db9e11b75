/*
 * A single provider feeds all three branches. Its value must be a Retrofit for id 0 and a Context
 * for id 1, while other ids pass the provider itself to ObveDorViewModelFactory2 without reading
 * it.
 */
package app.di2

import android.content.Context
import api.AnnouncementApi
import app.history.EpisodeHistoryQueries
import dagger.internal.Factory
import retrofit2.Retrofit
import jp.melnetor.data.db.ComicDatabase
import jp.melnetor.ui.comic.tags.ObveDorViewModelFactory2
import javax.inject.Provider
import dagger.internal.Preconditions

/**
 * id 0 gives AnnouncementApi from a Retrofit, 1 a database DAO from a Context, any other id a
 * ObveDorViewModelFactory2.
 */
class ServiceProvider(retrofitProvider: Provider<Any?>, id: Int) : Factory<Any?> {

  val id: Int
  val retrofitProvider: Provider<Any?>

  override fun get(): Any {
    return when (id) {
      0 -> {
        val o: AnnouncementApi =
          (retrofitProvider.get() as Retrofit).create(AnnouncementApi::class.java)
        Preconditions.checkNotNullFromProvides(o)
        o
      }
      1 -> {
        // Gets the database for the Context and returns its settingsDao as EpisodeHistoryQueries.
        // The not-null check throws NullPointerException if that DAO is null.
        val o: EpisodeHistoryQueries =
          ComicDatabase.get(retrofitProvider.get() as Context)
            .settingsDao()
        Preconditions.checkNotNullFromProvides(o)
        o
      }
      else -> ObveDorViewModelFactory2(retrofitProvider)
    }
  }

  init {
    this.id = id
    this.retrofitProvider = retrofitProvider
  }
}
