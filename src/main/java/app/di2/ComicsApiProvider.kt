/*
 * Turns the injected Retrofit into a ComicApi implementation on each get(). Dagger's check throws
 * if the result is null.
 */
package app.di2

import api.ComicApi
import dagger.internal.Factory
import retrofit2.Retrofit
import javax.inject.Provider
import dagger.internal.Preconditions

class ComicsApiProvider(val retrofitProvider: Provider<Retrofit>) : Factory<ComicApi> {

  override fun get(): ComicApi {
    val o: ComicApi = retrofitProvider.get().create(ComicApi::class.java)
    Preconditions.checkNotNullFromProvides(o)
    return o
  }
}
