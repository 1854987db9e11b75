package app.di2

import api.UserItemApi
import provider.Factory
import eq.Retrofit
import javax.inject.Provider
import util.Assertions

class ItemApiProvider(val retrofitProvider: Provider<Retrofit>) : Factory<UserItemApi> {

  override fun get(): UserItemApi {
    // Creates UserItemApi from the supplied Retrofit; the assertion rejects a null result.
    val o: UserItemApi = retrofitProvider.get().create(UserItemApi::class.java)
    Assertions.assertNotNull(o)
    return o
  }
}
