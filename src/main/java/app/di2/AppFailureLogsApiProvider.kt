package app.di2

import api.AppFailureLogApi
import provider.Factory
import eq.Retrofit
import javax.inject.Provider
import util.Assertions

class AppFailureLogsApiProvider(val retrofitProvider: Provider<Retrofit>) : Factory<AppFailureLogApi> {

  /**
   * Creates the service from the supplied Retrofit; the assertion rejects a null result.
   */
  override fun get(): AppFailureLogApi {
    val o: AppFailureLogApi = retrofitProvider.get().create(AppFailureLogApi::class.java)
    Assertions.assertNotNull(o)
    return o
  }
}
