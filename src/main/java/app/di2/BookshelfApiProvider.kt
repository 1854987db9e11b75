/*
 * Builds a new BookshelfApi implementation from the injected Retrofit on every get(). Dagger's
 * check throws if the result is null.
 */
package app.di2

import api.BookshelfApi
import dagger.internal.Factory
import retrofit2.Retrofit
import javax.inject.Provider
import dagger.internal.Preconditions

class BookshelfApiProvider(val retrofitProvider: Provider<Retrofit>) : Factory<BookshelfApi> {

  override fun get(): BookshelfApi {
    val o: BookshelfApi = retrofitProvider.get().create(BookshelfApi::class.java)
    Preconditions.checkNotNullFromProvides(o)
    return o
  }
}
