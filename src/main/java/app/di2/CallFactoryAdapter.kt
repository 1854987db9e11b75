package app.di2

import op.Call
import op.OkHttpClient
import op.Request
import sp.RealCall
import zf.Lazy

class CallFactoryAdapter(val okHttpClientProvider: Lazy<OkHttpClient>) : Call.Factory {

  /**
   * Delegates each call to the client, fetched from the Lazy only when a request is made.
   */
  override fun newCall(request: Request): RealCall {
    return okHttpClientProvider.get().newCall(request)
  }
}
