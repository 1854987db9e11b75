/*
 * Specializes the generic nend video base class for interstitial ads. It returns an
 * InterstitialVideoAdLoader from b, and j runs the load through the loader held in f using the
 * inherited a, b_4, d and e. When the ad is shown, a builds the Intent in one of two ways: a
 * helper built on the file named by g.e0, or NendAdInterstitialVideoActivity with its extras
 * packed into a Bundle. The public saveMute flag is copied into that Bundle.
 */
package ad.video2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import async.Promise
import common.AdLog
import java.io.File
import loaders.InterstitialVideoAdLoader
import loaders.VideoAdLoader
import net.nend.android.internal.ui.activities.video.NendAdInterstitialVideoActivity

class InterstitialVideoAd(context: Context, spotId: Int, apiKey: String) :
    net.nend.android.a_2<net.nend.android.i.a_2, InterstitialAdListener>(context, spotId, apiKey) {

    init {
        // An anonymous object is created and discarded on construction.
        object {}
    }

    /**
     * j casts f to InterstitialVideoAdLoader, so f must hold this kind of loader or the cast
     * throws ClassCastException.
     */
    override fun b(context: Context): VideoAdLoader = InterstitialVideoAdLoader(context)

    override fun j(): Promise<net.nend.android.i.a_2> =
        (f as InterstitialVideoAdLoader).let { loader ->
            loader.load(a, b_4, d, e, loader.settings)
        }.also {
            AdLog.log("You can use fallback option at Interstitial Ad. Let's check the wiki.")
            AdLog.log("You can use fallback option at Interstitial Ad. Let's check the wiki.")
        }

    override fun f(activity: Activity) {
        super.f(activity)
    }

    override fun a(activity: Activity): Intent =
        if (!g.e0.isNullOrEmpty()) {
            net.nend.android.d.b_2(File(g.e0), g.X, m).a(
                activity,
                g,
                a
            )
        } else {
            val intent = Intent(activity, NendAdInterstitialVideoActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("videoAd", g)
            bundle.putParcelable("resultReceiver", m)
            bundle.putInt("spotId", a)
            bundle.putBoolean("save_is_mute", saveMute)
            // The skip button keeps its default position, has no fade-out (0 seconds) and no
            // toggle.
            bundle.putBoolean("isSkipButtonMoveToRightBottom", false)
            bundle.putInt("fadeOutSkipButtonSecond", 0)
            bundle.putBoolean("isEnableToggleSkipButton", false)
            intent.putExtras(bundle)
            intent
        }

    /**
     * This is read only when a builds the Intent, so a change affects only later calls.
     */
    @JvmField
    var saveMute = true
}
