/*
 * Works like the lastPage ads factory but uses the preRoll unit id. Each get() builds a
 * NativeAdManager from the ads environment and that id.
 */
package app.di2

import app.reward.AdsEnvironment
import app.reward.AdsUnitId
import app.reward.NativeAdManager

import dagger.internal.Factory
import javax.inject.Provider

class SecondaryNativeAdProvider(
  val nativeAdLoaderProvider: Provider<AdsEnvironment>,
  adsUnitIdFactory: Provider<AdsUnitId>
) : Factory<NativeAdManager> {

  val adsUnitIdProvider: Provider<AdsUnitId> = adsUnitIdFactory

  override fun get(): NativeAdManager {
    return NativeAdManager(nativeAdLoaderProvider.get(), adsUnitIdProvider.get().preRoll)
  }
}
