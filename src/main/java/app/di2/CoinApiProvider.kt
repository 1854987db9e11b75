/*
 * Serves two bindings by id. Id 0 creates CoinApi from a Retrofit, and any other id builds a
 * MapFragmentFactory from a map of fragment classes to their providers.
 */
package app.di2

import androidx.fragment.app.Fragment
import api.CoinApi
import app.reward.MapFragmentFactory
import dagger.internal.Factory
import retrofit2.Retrofit
import javax.inject.Provider
import dagger.internal.Preconditions

class CoinApiProvider(mapProvider: Provider<Any?>, id: Int) : Factory<Any?> {

  val id: Int
  val mapProvider: Provider<Any?>

  @Suppress("UNCHECKED_CAST")
  override fun get(): Any {
    // Generic types are erased at runtime, so the map cast succeeds for any Map, and wrong key or
    // value types fail only later, when entries are used.
    return when (id) {
      0 -> {
        val o: CoinApi =
          (mapProvider.get() as Retrofit).create(CoinApi::class.java)
        Preconditions.checkNotNullFromProvides(o)
        o
      }

      else -> MapFragmentFactory(mapProvider.get() as Map<Class<*>, Provider<Fragment>>)
    }
  }

  init {
    this.id = id
    this.mapProvider = mapProvider
  }
}
