/*
 * Derives the API client from a base OkHttpClient, building a new client on each get(). newBuilder
 * keeps the base client's settings, and get() then adds a disk cache, the injected application and
 * network interceptors, and finally a logging interceptor.
 */
package app.di2

import android.content.Context
import app.reward.Logger
import okhttp3.logging.HttpLoggingInterceptor
import dagger.internal.Factory
import java.io.File
import javax.inject.Provider
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class OkHttpClientProvider(
  val okHttpClientBuilderProvider: Provider<OkHttpClient>,
  val contextProvider: Provider<Context>,
  val loggerProvider: Provider<Logger>,
  val interceptorsProvider: Provider<Set<Interceptor>>,
  val networkInterceptorsProvider: Provider<Set<Interceptor>>
) : Factory<OkHttpClient> {

  override fun get(): OkHttpClient {
    val okHttpClient = okHttpClientBuilderProvider.get()
    val context = contextProvider.get()
    val logger = loggerProvider.get()
    val interceptors = interceptorsProvider.get()
    val networkInterceptors = networkInterceptorsProvider.get()
    val builder = okHttpClient.newBuilder()
    // Cached responses go to an api subdirectory of Context.cacheDir, which Android may clear when
    // storage runs low.
    builder.cache(Cache(File(context.cacheDir, "api"), API_CACHE_SIZE))
    for (interceptor in interceptors) {
      builder.addInterceptor(interceptor)
    }
    for (interceptor in networkInterceptors) {
      builder.addNetworkInterceptor(interceptor)
    }
    // Application interceptors run in the order they are added, so this one, added last, logs each
    // request as the injected interceptors left it. BASIC prints only the request and response
    // lines.
    builder.addInterceptor(
      HttpLoggingInterceptor(MessageLoggerAdapter(logger)).apply {
        level = HttpLoggingInterceptor.Level.BASIC
      }
    )

    return builder.build()
  }

  private companion object {
    /** Cache holds no size of its own; 10 MiB for the API's responses. */
    const val API_CACHE_SIZE = 10L * 1024 * 1024
  }
}
