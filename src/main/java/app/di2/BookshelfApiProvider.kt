package app.di2

import api.BookshelfApi
import provider.Factory
import eq.Retrofit
import javax.inject.Provider
import util.Assertions

class BookshelfApiProvider(val retrofitProvider: Provider<Retrofit>) : Factory<BookshelfApi> {

  /**
   * Creates the service from the supplied Retrofit; the assertion rejects a null result.
   */
  override fun get(): BookshelfApi {
    val o: BookshelfApi = retrofitProvider.get().create(BookshelfApi::class.java)
    Assertions.assertNotNull(o)
    return o
  }
}
