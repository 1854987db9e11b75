/*
 * Holds the loaded RewardedAd for one ad unit, plus an isLoading flag that RewardedAdLoader sets
 * and RewardedAdLoadCallback clears. show() attaches an adapter that turns full-screen events into
 * ComicRewardEvent values, then shows the ad. Dismissal or a show failure clears rewardedAd, so a
 * new load is needed before the next show.
 */
package app.reward

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedAdHolder(val adUnitId: String) {
    var rewardedAd: RewardedAd? = null
    var isLoading: Boolean = false

    /**
     * Does nothing if no ad is loaded. The user earning the reward is reported as Clicked.
     */
    fun show(activity: Activity, onEvent: (ComicRewardEvent) -> Unit) {
        rewardedAd?.setFullScreenContentCallback(ShowCallbackAdapter(onEvent, this))
        rewardedAd?.show(activity, OnUserEarnedRewardListener { onEvent(ComicRewardEvent.Clicked) })
    }

    private class ShowCallbackAdapter(private val onEvent: (ComicRewardEvent) -> Unit, private val holder: RewardedAdHolder) :
        FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            onEvent(ComicRewardEvent.Dismissed)
            holder.rewardedAd = null
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            // Codes 0 through 4 map to fixed names; any other code is passed as its number, so
            // code 7 gives "7".
            onEvent(ComicRewardEvent.Failed(when (error.code) {
                0 -> "INTERNAL_ERROR"
                1 -> "AD_REUSED"
                2 -> "NOT_READY"
                3 -> "APP_NOT_FOREGROUND"
                4 -> "MEDIATION_SHOW_ERROR"
                else -> error.code.toString()
            }))
            holder.rewardedAd = null
        }

        override fun onAdImpression() {
            onEvent(ComicRewardEvent.Impressed)
        }
    }
}
