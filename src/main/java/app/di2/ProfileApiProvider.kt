/*
 * Supplies ProfileApi by having the injected Retrofit implement it on each get(). Dagger's check
 * throws on a null result.
 */
package app.di2

import api.ProfileApi
import dagger.internal.Factory
import retrofit2.Retrofit
import javax.inject.Provider
import dagger.internal.Preconditions

class ProfileApiProvider(val retrofitProvider: Provider<Retrofit>) : Factory<ProfileApi> {

  override fun get(): ProfileApi {
    val o: ProfileApi = retrofitProvider.get().create(ProfileApi::class.java)
    Preconditions.checkNotNullFromProvides(o)
    return o
  }
}
