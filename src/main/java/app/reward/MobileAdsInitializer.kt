package app.reward

import android.app.Application
import com.google.android.gms.ads.MobileAds
import state.VisibilityState
import vg.AppInitializer

/**
 * Starts the Mobile Ads SDK at start-up and marks the ads as initialised once it reports back, which
 * the rewarded-video managers wait for before they load.
 */
class MobileAdsInitializer(private val initializedAdsManager: VisibilityState) : AppInitializer {
    override fun initialize(application: Application) {
        MobileAds.initialize(application) { initializedAdsManager.visible.value = true }
    }
}
