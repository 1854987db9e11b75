package app.di2

import provider.Factory
import java.util.concurrent.TimeUnit
import op.OkHttpClient

object OkHttpTimeoutsProvider : Factory<OkHttpClient> {

  override fun get(): OkHttpClient {
    // Each call builds a separate client instance; nothing is shared between calls.
    val builder = OkHttpClient.Builder()
    val unit: TimeUnit = TimeUnit.SECONDS
    // Both builder durations are expressed in seconds.
    builder.y = pp.d_2.b(unit)
    builder.z = pp.d_2.b(unit)
    return OkHttpClient(builder)
  }
}
