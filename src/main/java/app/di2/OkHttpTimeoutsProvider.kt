package app.di2

import dagger.internal.Factory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object OkHttpTimeoutsProvider : Factory<OkHttpClient> {

  override fun get(): OkHttpClient {
    // Each call builds a separate client instance; nothing is shared between calls.
    val builder = OkHttpClient.Builder()
    val unit: TimeUnit = TimeUnit.SECONDS
    // Both builder durations are expressed in seconds.
    builder.connectTimeout(TIMEOUT_SECONDS, unit)
    builder.readTimeout(TIMEOUT_SECONDS, unit)
    return builder.build()
  }

  /** The tree keeps no value for these timeouts; 30 seconds stands in for it. */
  private const val TIMEOUT_SECONDS = 30L
}
