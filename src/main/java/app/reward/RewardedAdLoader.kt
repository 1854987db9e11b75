/*
 * Starts a rewarded-ad load for a holder's ad unit and wires OnLoadSuccess and OnLoadFailure to
 * one result channel, which receives -1 or the error code. The holder's isLoading flag, set here
 * and cleared by RewardedAdLoadCallback, stops a second load from starting.
 */
package app.reward

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.channels.SendChannel

object RewardedAdLoader {
    fun loadRewardedAd(
        context: Context,
        rewardedAd: RewardedAdHolder,
        loadAdResult: SendChannel<Int>,
        logger: Logger
    ) {
        logger.warn("[RewardedAdUtils]: start loadAd")
        val onSuccess = OnLoadSuccess(logger, loadAdResult)
        val onFailure = OnLoadFailure(logger, loadAdResult)

        // A load already in flight is not started again
        if (rewardedAd.isLoading) return
        // An early return above sends nothing to loadAdResult, so that caller hears only from the
        // load already in flight.
        rewardedAd.isLoading = true

        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(context, rewardedAd.adUnitId, adRequest, RewardedAdLoadCallback(logger, rewardedAd, onSuccess, onFailure))
    }

}
