/*
 * Specializes the nend video base class for rewarded ads. It returns a RewardedVideoAdLoader from
 * b and loads through the loader held in f. It builds the display Intent the same two ways as the
 * interstitial variant: from the file named by g.e0, or through NendAdRewardedVideoActivity. On
 * completion it reports a RewardItem to the listener before handing control to the base class.
 */
package ad.video2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import async.Promise
import java.io.File
import loaders.RewardedVideoAdLoader
import loaders.VideoAdLoader
import net.nend.android.internal.ui.activities.video.NendAdRewardedVideoActivity

class RewardedVideoAd(context: Context, spotId: Int, apiKey: String) :
    net.nend.android.a_2<net.nend.android.i.c_2, RewardedAdListener>(context, spotId, apiKey) {

    override fun b(context: Context): VideoAdLoader = RewardedVideoAdLoader(context)

    override fun j(): Promise<net.nend.android.i.c_2> {
        // This cast throws ClassCastException unless f holds a RewardedVideoAdLoader.
        val loader = f as RewardedVideoAdLoader
        return loader.load(a, b_4, d, e, loader.settings)
    }

    override fun i(isComplete: Boolean) {
        // Only a completed playback pays a reward. super.i runs afterwards in every case.
        if (isComplete) {
            val videoAd = g
            val rewardedAdListener: InterstitialAdListener? = i
            // i is typed as InterstitialAdListener, so onRewarded is called only when it is
            // actually a RewardedAdListener; otherwise the reward is silently skipped.
            if (rewardedAdListener is RewardedAdListener) {
                rewardedAdListener.onRewarded(this, videoAd.run {
                    // The reward is built from g's f0 and g0.
                    RewardItem(f0, g0)
                })
            }
        }
        super.i(isComplete)
    }

    override fun a(activity: Activity): Intent =
        if (!g.e0.isNullOrEmpty()) {
            net.nend.android.d.b_2(File(g.e0), g.X, m).a(
                activity,
                g,
                a
            )
        } else {
            val intent = Intent(activity, NendAdRewardedVideoActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("videoAd", g)
            bundle.putParcelable("resultReceiver", m)
            bundle.putInt("spotId", a)
            // Playback starts unmuted; unlike the interstitial Intent, there is no flag here to
            // change that.
            bundle.putBoolean("isMute", false)
            intent.putExtras(bundle)
            intent
        }
}
