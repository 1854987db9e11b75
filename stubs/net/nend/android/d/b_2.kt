/*
 * Targets the rewarded activity for c_2 ads, else the interstitial one, adding file and
 * orientation extras.
 */
package net.nend.android.d

import android.app.Activity
import android.content.Intent
import android.os.ResultReceiver
import java.io.File
import net.nend.android.internal.ui.activities.video.NendAdInterstitialVideoActivity
import net.nend.android.internal.ui.activities.video.NendAdRewardedVideoActivity

/** Stand-in for the nend SDK's Intent for an ad whose creative is a downloaded playable page. */
class b_2(private val file: File, private val orientation: Int, private val receiver: ResultReceiver) {
    fun a(activity: Activity, ad: net.nend.android.i.d_2, spotId: Int): Intent {
        val target = if (ad is net.nend.android.i.c_2) NendAdRewardedVideoActivity::class.java else NendAdInterstitialVideoActivity::class.java
        return Intent(activity, target)
            .putExtra("videoAd", ad)
            .putExtra("resultReceiver", receiver)
            .putExtra("spotId", spotId)
            .putExtra("playable_file", file.path)
            .putExtra("orientation", orientation)
    }
}
