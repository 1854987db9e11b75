/*
 * Lets Retrofit issue calls through an OkHttpClient taken from a Lazy, which builds the client
 * only when the first request is made.
 */
package app.di2

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import dagger.Lazy

class CallFactoryAdapter(val okHttpClientProvider: Lazy<OkHttpClient>) : Call.Factory {

  override fun newCall(request: Request): Call {
    return okHttpClientProvider.get().newCall(request)
  }
}
