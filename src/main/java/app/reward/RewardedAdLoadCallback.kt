package app.reward

import android.os.RemoteException
import ua.g00

class RewardedAdLoadCallback(
    private val logger: Logger,
    private val rewardedAd: RewardedAdHolder,
    private val onSuccess: Function0<Unit>,
    private val onFailure: (j9.k_2) -> Unit
) : aa.d_2() {
    override fun d(rewardedAd: aa.c_2) {
        val responseInfo = rewardedAd.a()
        // Name of the mediation adapter that served the ad, if any
        val adapterClassName = try {
            responseInfo.a?.j()
        } catch (e: RemoteException) {
            g00.e("Could not forward getMediationAdapterClassName to ResponseInfo.", e)
            null
        }
        logger.info("onAdLoaded(): $adapterClassName")
        // State is updated before onSuccess, so the receiver finds the ad already held.
        this.rewardedAd.isLoading = false
        this.rewardedAd.rewardedAd = rewardedAd
        onSuccess()
    }

    override fun b(error: j9.k_2) {
        this.rewardedAd.isLoading = false
        // A failed load also drops any ad held before.
        this.rewardedAd.rewardedAd = null
        onFailure(error)
    }
}
