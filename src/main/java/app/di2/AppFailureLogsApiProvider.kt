/*
 * Creates the AppFailureLogApi service on each get() call. It has the injected Retrofit implement
 * that interface and throws through Dagger's not-null check if the result is null.
 */
package app.di2

import api.AppFailureLogApi
import dagger.internal.Factory
import retrofit2.Retrofit
import javax.inject.Provider
import dagger.internal.Preconditions

class AppFailureLogsApiProvider(val retrofitProvider: Provider<Retrofit>) : Factory<AppFailureLogApi> {

  override fun get(): AppFailureLogApi {
    val o: AppFailureLogApi = retrofitProvider.get().create(AppFailureLogApi::class.java)
    Preconditions.checkNotNullFromProvides(o)
    return o
  }
}
