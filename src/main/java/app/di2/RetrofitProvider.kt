/*
 * Assembles the Retrofit for the API services. Moshi converts bodies, the base URL comes from
 * Env.apiDomain, and the OkHttpClient is reached through a Lazy, so it is built only when the
 * first call runs.
 */
package app.di2

import app.reward.Env
import com.squareup.moshi.Moshi
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class RetrofitProvider(
  val okHttpClientProvider: Provider<OkHttpClient>,
  val moshiProvider: Provider<Moshi>
) : Factory<Retrofit> {

  /**
   * Fixed to CacheConfigProvider.Holder.INSTANCE rather than injected.
   */
  val envProvider: Provider<Env> = CacheConfigProvider.Holder.INSTANCE

  @Suppress("UNCHECKED_CAST")
  override fun get(): Retrofit {
    val clientProvider = okHttpClientProvider
    // Reuse the provider when it is already lazy, otherwise memoize it.
    val okHttpClient: Lazy<OkHttpClient> =
      if (clientProvider is Lazy<*>) clientProvider as Lazy<OkHttpClient> else DoubleCheck.lazy(clientProvider)
    val moshi = moshiProvider.get()
    val env = envProvider.get()
    val callFactory = CallFactoryAdapter(okHttpClient)
    // Retrofit.Builder.baseUrl throws IllegalArgumentException unless apiDomain is a valid HTTP
    // URL whose path ends in a slash.
    val baseUrl = env.apiDomain
    return Retrofit.Builder()
      .callFactory(callFactory)
      .baseUrl(baseUrl)
      .addConverterFactory(MoshiConverterFactory.create(moshi))
      .build()
  }
}
