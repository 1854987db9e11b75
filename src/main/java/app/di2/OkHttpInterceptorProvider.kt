package app.di2

import provider.Factory
import provider.SetFactory
import javax.inject.Provider
import op.Interceptor
import op.OkHttpClient

class OkHttpInterceptorProvider(
  val okHttpClientProvider: Provider<OkHttpClient>,
  val interceptorsProvider: Provider<Set<Interceptor>>,
  networkInterceptorsFactory: SetFactory<Interceptor>
) : Factory<OkHttpClient> {

  val networkInterceptorsProvider: Provider<Set<Interceptor>> = networkInterceptorsFactory

  /**
   * Copies the base client's settings, then appends application and network interceptors in set
   * iteration order; the base client is unchanged.
   */
  override fun get(): OkHttpClient {
    val builder = okHttpClientProvider.get().newBuilder()
    for (interceptor in interceptorsProvider.get()) {
      builder.interceptors.add(interceptor)
    }
    for (interceptor in networkInterceptorsProvider.get()) {
      builder.networkInterceptors.add(interceptor)
    }

    return OkHttpClient(builder)
  }
}
