package app.di2

import api.ProfileApi
import provider.Factory
import eq.Retrofit
import javax.inject.Provider
import util.Assertions

class ProfileApiProvider(val retrofitProvider: Provider<Retrofit>) : Factory<ProfileApi> {

  override fun get(): ProfileApi {
    // Creates ProfileApi from the supplied Retrofit; the assertion rejects a null result.
    val o: ProfileApi = retrofitProvider.get().create(ProfileApi::class.java)
    Assertions.assertNotNull(o)
    return o
  }
}
