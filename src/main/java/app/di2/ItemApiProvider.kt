/*
 * Produces a fresh UserItemApi implementation from the injected Retrofit on every get(). A null
 * from create fails Dagger's not-null check.
 */
package app.di2

import api.UserItemApi
import dagger.internal.Factory
import retrofit2.Retrofit
import javax.inject.Provider
import dagger.internal.Preconditions

class ItemApiProvider(val retrofitProvider: Provider<Retrofit>) : Factory<UserItemApi> {

  override fun get(): UserItemApi {
    val o: UserItemApi = retrofitProvider.get().create(UserItemApi::class.java)
    Preconditions.checkNotNullFromProvides(o)
    return o
  }
}
