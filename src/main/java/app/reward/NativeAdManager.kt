package app.reward

import kotlinx.coroutines.withContext
import x9.b_2

/**
 * Non-null ads are kept until destroy(), which calls a() on each and empties the list.
 */
class NativeAdManager(private val nativeAdLoader: AdsEnvironment, private val id: String) {
    private val loadedAds = ArrayList<b_2>()

    fun destroy() {
        for (nativeAd in loadedAds) nativeAd.a()
        loadedAds.clear()
    }

    suspend fun getNativeAd(): b_2? {
        val nativeAd = withContext(nativeAdLoader.dispatchers.main) { nativeAdLoader.loadNativeAd(id) }
        if (nativeAd != null) loadedAds.add(nativeAd)
        return nativeAd
    }
}
