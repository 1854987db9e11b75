/*
 * Wraps the callback-based AdMob native ad loader in a suspend function, so callers get either the
 * ad or null. The native-ad callback and the listener's failure callback resume one continuation.
 * Each checks isActive first, so a coroutine that was cancelled or already resumed is never
 * resumed again.
 */
package app.reward

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AdsEnvironment(
    val appContext: Context,
    val logger: Logger,
    val dispatchers: CoroutineDispatchers
) {
    /**
     * Loads one native ad of the ad unit; null when none is filled. An ad that arrives after the
     * caller stopped waiting is destroyed.
     */
    suspend fun loadNativeAd(adUnitId: String): NativeAd? = suspendCancellableCoroutine { continuation ->
        AdLoader.Builder(appContext, adUnitId)
            .forNativeAd { nativeAd ->
                if (continuation.isActive) continuation.resume(nativeAd) else nativeAd.destroy()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    logger.warn("[AdsEnvironment] native ad $adUnitId: ${adError.message}")
                    // A failure only logs and yields null, and nothing is thrown to the caller; if
                    // the caller was cancelled, nothing is resumed.
                    if (continuation.isActive) continuation.resume(null)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
