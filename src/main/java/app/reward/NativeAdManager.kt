package app.reward

import kotlinx.coroutines.withContext
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Non-null ads are kept until destroy(), which destroys each and empties the list.
 */
class NativeAdManager(private val nativeAdLoader: AdsEnvironment, private val id: String) {
    private val loadedAds = ArrayList<NativeAd>()

    fun destroy() {
        for (nativeAd in loadedAds) nativeAd.destroy()
        loadedAds.clear()
    }

    suspend fun getNativeAd(): NativeAd? {
        val nativeAd = withContext(nativeAdLoader.dispatchers.main) { nativeAdLoader.loadNativeAd(id) }
        if (nativeAd != null) loadedAds.add(nativeAd)
        return nativeAd
    }
}
