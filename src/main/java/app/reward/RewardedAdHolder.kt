package app.reward

import android.app.Activity
import app.ads2.CallbackWrapper

class RewardedAdHolder(val adUnitId: String) {
    var rewardedAd: aa.c_2? = null
    var isLoading: Boolean = false

    /**
     * Does nothing when no ad is held.
     */
    fun show(activity: Activity, onEvent: (ComicRewardEvent) -> Unit) {
        // The callback is registered before the ad is shown, so dismissal, failure and impression
        // reach onEvent.
        rewardedAd?.c(ShowCallbackAdapter(onEvent, this))
        rewardedAd?.d(activity, CallbackWrapper(onEvent))
    }

    private class ShowCallbackAdapter(private val onEvent: (ComicRewardEvent) -> Unit, private val holder: RewardedAdHolder) :
        j9.d_2() {
        override fun a() {
            onEvent(ComicRewardEvent.Dismissed)
            // Once dismissed, the ad is dropped; another load is needed before show works again.
            holder.rewardedAd = null
        }

        override fun c(error: j9.a_2) {
            // Codes 0 to 4 get names; any other code is passed on as its number in text.
            onEvent(ComicRewardEvent.Failed(when (error.a) {
                0 -> "INTERNAL_ERROR"
                1 -> "AD_REUSED"
                2 -> "NOT_READY"
                3 -> "APP_NOT_FOREGROUND"
                4 -> "MEDIATION_SHOW_ERROR"
                else -> error.a.toString()
            }))
            holder.rewardedAd = null
        }

        override fun e() {
            onEvent(ComicRewardEvent.Impressed)
        }
    }
}
