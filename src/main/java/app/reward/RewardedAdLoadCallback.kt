/*
 * Google Mobile Ads load callback that records the result in a RewardedAdHolder and then runs the
 * matching success or failure handler. Both paths clear isLoading, which lets RewardedAdLoader
 * start another load.
 */
package app.reward

import android.os.RemoteException
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback as GmaRewardedAdLoadCallback

class RewardedAdLoadCallback(
    private val logger: Logger,
    private val rewardedAd: RewardedAdHolder,
    private val onSuccess: Function0<Unit>,
    private val onFailure: (LoadAdError) -> Unit
) : GmaRewardedAdLoadCallback() {
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        val responseInfo = rewardedAd.responseInfo
        // Name of the mediation adapter that served the ad, if any
        val adapterClassName = try {
            responseInfo.mediationAdapterClassName
        } catch (e: RemoteException) {
            // A RemoteException here only loses the adapter name in the log; the loaded ad is
            // still stored.
            Log.w("Ads", "Could not forward getMediationAdapterClassName to ResponseInfo.", e)
            null
        }
        logger.info("onAdLoaded(): $adapterClassName")
        // The flag is cleared and the ad stored before onSuccess runs, so the success handler
        // already sees a ready holder.
        this.rewardedAd.isLoading = false
        this.rewardedAd.rewardedAd = rewardedAd
        onSuccess()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        this.rewardedAd.isLoading = false
        // A failure also drops any ad kept from an earlier load.
        this.rewardedAd.rewardedAd = null
        onFailure(error)
    }
}
