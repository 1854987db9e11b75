package app.di2

import api.ComicApi
import provider.Factory
import eq.Retrofit
import javax.inject.Provider
import util.Assertions

class ComicsApiProvider(val retrofitProvider: Provider<Retrofit>) : Factory<ComicApi> {

  /**
   * Creates ComicApi from the supplied Retrofit; the assertion rejects a null result.
   */
  override fun get(): ComicApi {
    val o: ComicApi = retrofitProvider.get().create(ComicApi::class.java)
    Assertions.assertNotNull(o)
    return o
  }
}
