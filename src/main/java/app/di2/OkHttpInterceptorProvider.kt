/*
 * Copies a given OkHttpClient through newBuilder and adds the injected application and network
 * interceptor sets. It returns a new client on each get() and leaves the source client unchanged.
 */
package app.di2

import dagger.internal.Factory
import dagger.internal.SetFactory
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class OkHttpInterceptorProvider(
  val okHttpClientProvider: Provider<OkHttpClient>,
  val interceptorsProvider: Provider<Set<Interceptor>>,
  networkInterceptorsFactory: SetFactory<Interceptor>
) : Factory<OkHttpClient> {

  /**
   * A SetFactory is itself a Provider of the set, so it is stored under that type and read on each
   * get().
   */
  val networkInterceptorsProvider: Provider<Set<Interceptor>> = networkInterceptorsFactory

  override fun get(): OkHttpClient {
    val builder = okHttpClientProvider.get().newBuilder()
    for (interceptor in interceptorsProvider.get()) {
      builder.addInterceptor(interceptor)
    }
    for (interceptor in networkInterceptorsProvider.get()) {
      builder.addNetworkInterceptor(interceptor)
    }

    return builder.build()
  }
}
