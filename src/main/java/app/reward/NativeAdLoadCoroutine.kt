/*
 * Suspend wrapper around the AdMob AdLoader for one fixed ad unit, taking its context and logger
 * from AdsEnvironment. loadAd suspends until NativeAdLoadedCallback resumes with the ad, or until
 * NativeAdFailedListener logs the error and resumes with null.
 */
package app.reward

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * AdMob Native Ad をサスペンド関数で読み込む
 */
class NativeAdLoadCoroutine(
    private val environment: AdsEnvironment,
    private val adUnitId: String
) {
    suspend fun loadAd(): NativeAd? {
        // suspendCoroutine ignores cancellation, so a cancelled caller stays suspended until one
        // of the callbacks arrives.
        return suspendCoroutine { continuation ->
            val context = environment.appContext
            val adLoader = AdLoader.Builder(context, adUnitId) // Google Ad Unit ID
                .forNativeAd(NativeAdLoadedCallback(continuation)) // Native広告ロード成功
                .withAdListener(
                    NativeAdFailedListener(environment, adUnitId, continuation)
                )
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    private class NativeAdLoadedCallback(
        private val continuation: Continuation<NativeAd?>
    ) : NativeAd.OnNativeAdLoadedListener {
        override fun onNativeAdLoaded(nativeAd: NativeAd) {
            continuation.resume(nativeAd)
        }
    }

    private class NativeAdFailedListener(
        private val environment: AdsEnvironment,
        private val adUnitId: String,
        private val continuation: Continuation<NativeAd?>
    ) : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            environment.logger.info("Native Ad failed to load($adUnitId) : $adError")
            // A failure logs the full LoadAdError at info level and yields null instead of
            // throwing.
            continuation.resume(null)
        }
    }
}
