package app.di2

import app.reward.AdsUnitId
import app.reward.AlvoTecManager
import app.reward.Logger
import dagger.internal.Factory
import javax.inject.Provider
import state.VisibilityState

class BillingClientProvider(
  val adsUnitIdProvider: Provider<AdsUnitId>,
  val loggerProvider: Provider<Logger>,
  val initializedAdsManagerProvider: Provider<VisibilityState>
) : Factory<AlvoTecManager> {

  /**
   * Builds a fresh AlvoTecManager per call from the loginMovie unit id, logger and visibility
   * state.
   */
  override fun get(): AlvoTecManager {
    return AlvoTecManager(
      adsUnitIdProvider.get().loginMovie,
      loggerProvider.get(),
      initializedAdsManagerProvider.get()
    )
  }
}
