/*
 * One factory class serves two bindings, chosen by id. Id 0 builds UserAuthApi from a Retrofit,
 * and any other id wraps a Context in AndroidStringResolver, so the provider's value must match
 * the id.
 */
package app.di2

import android.content.Context
import api.UserAuthApi
import app.reward.AndroidStringResolver
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class AuthApiProvider(
  contextOrRetrofitProvider: Provider<Any?>,
  id: Int
) : Factory<Any?> {

  val id: Int
  val contextOrRetrofitProvider: Provider<Any?>
  /**
   * The provider's value is cast to the type the id expects, so a mismatched pairing throws
   * ClassCastException here.
   */
  override fun get(): Any {
    return when (id) {
      0 -> {
        val o: UserAuthApi =
          (contextOrRetrofitProvider.get() as Retrofit).create(UserAuthApi::class.java)
        Preconditions.checkNotNullFromProvides(o)
        o
      }

      else -> AndroidStringResolver(contextOrRetrofitProvider.get() as Context)
    }
  }

  init {
    this.id = id
    this.contextOrRetrofitProvider = contextOrRetrofitProvider
  }
}
