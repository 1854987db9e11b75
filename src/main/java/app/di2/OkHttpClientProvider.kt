package app.di2

import android.content.Context
import app.reward.Logger
import bq.HttpLoggingInterceptor
import provider.Factory
import java.io.File
import javax.inject.Provider
import op.Cache
import op.Interceptor
import op.OkHttpClient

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
    // Derived from the supplied client so its settings carry over; the supplied client itself is
    // not changed.
    val builder = okHttpClient.newBuilder()
    // The response cache lives in an "api" subdirectory of the app cache dir.
    builder.cache = Cache(File(context.cacheDir, "api"))
    for (interceptor in interceptors) {
      builder.interceptors.add(interceptor)
    }
    for (interceptor in networkInterceptors) {
      builder.networkInterceptors.add(interceptor)
    }
    // Added after the injected interceptors, so it logs requests as they have modified them, at
    // BASIC detail.
    builder.interceptors.add(
      HttpLoggingInterceptor(MessageLoggerAdapter(logger)).apply {
        level = HttpLoggingInterceptor.Level.BASIC
      }
    )

    return OkHttpClient(builder)
  }
}
