package app.di2

import app.reward.Env
import provider.DoubleCheck
import provider.Factory
import eq.BuiltInConverters
import eq.Platform
import eq.Retrofit
import fq.MoshiConverterFactory
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import javax.inject.Provider
import op.HttpUrl
import op.OkHttpClient
import rf.Moshi
import zf.Lazy

class RetrofitProvider(
  val okHttpClientProvider: Provider<OkHttpClient>,
  val moshiProvider: Provider<Moshi>
) : Factory<Retrofit> {

  /**
   * The base URL is taken from Env.apiDomain.
   */
  val envProvider: Provider<Env> = CacheConfigProvider.Factory.INSTANCE

  @Suppress("UNCHECKED_CAST")
  override fun get(): Retrofit {
    val clientProvider = okHttpClientProvider
    // Reuse the provider when it is already lazy, otherwise memoize it.
    val okHttpClient: Lazy<OkHttpClient> =
      if (clientProvider is Lazy<*>) clientProvider as Lazy<OkHttpClient> else DoubleCheck<OkHttpClient>(
        Objects.requireNonNull(clientProvider)
      )
    val moshi = moshiProvider.get()
    val env = envProvider.get()
    val platform: Platform = Platform.c
    val converterFactories = ArrayList<Any>()
    val adapterFactories = ArrayList<eq.c_2.a_2>()
    // Calls resolve the client through the Lazy, so building the OkHttpClient waits for the first
    // request.
    val callFactory = CallFactoryAdapter(okHttpClient)
    val baseUrl = env.apiDomain
    // A null apiDomain fails here, before URL parsing.
    Objects.requireNonNull(baseUrl, "baseUrl == null")
    val urlBuilder = HttpUrl.Builder()
    urlBuilder.c(null, baseUrl)

    val httpUrl = urlBuilder.build()
    val pathSegments = httpUrl.pathSegments
    // The base URL must end in a slash: a path like /v1/ passes, /v1 throws.
    require("" == pathSegments[pathSegments.size - 1]) { "baseUrl must end in /: $httpUrl" }
    Objects.requireNonNull(moshi, "moshi == null")
    converterFactories.add(MoshiConverterFactory(moshi))
    val callbackExecutor = platform.a()
    val executorFactories = ArrayList<eq.c_2.a_2>(adapterFactories)
    val originalCallAdapterFactory = eq.i(callbackExecutor)
    executorFactories.addAll(
      if (platform.a)
        Arrays.asList<eq.c_2.a_2>(eq.e_2.a, originalCallAdapterFactory)
      else
        Collections.singletonList<eq.c_2.a_2>(originalCallAdapterFactory)
    )
    val converters = ArrayList<Any>(converterFactories.size + 1 + if (platform.a) 1 else 0)
    // Built-in converters come first, then Moshi, then the optional platform converter; earlier
    // entries are tried first.
    converters.add(BuiltInConverters())
    converters.addAll(converterFactories)
    converters.addAll(
      if (platform.a)
        Collections.singletonList<Any>(eq.t_2.a)
      else
        Collections.emptyList<Any>()
    )
    // Both factory lists are handed over read-only.
    return Retrofit(
      callFactory, httpUrl, Collections.unmodifiableList(converters),
      Collections.unmodifiableList(executorFactories), callbackExecutor
    )
  }
}
