/*
 * Drives the rewarded and interstitial video ads against a local AdServer. Setup registers two
 * spots and points VideoAdLoader at the server. load requests an ad and pumps the main looper
 * until the listener reports loaded or failed; show starts the ad from a host activity and then
 * builds the activity named in its intent. Every listener callback is appended to events, so each
 * test can assert the whole callback order.
 */
package ad.video2

import ad.webview.EndCardWebView
import ad.webview.MraidWebView
import adserver.web.AdServer
import android.app.Activity
import android.content.Intent
import android.os.Looper
import loaders.VideoAdLoader
import net.nend.android.a_2
import net.nend.android.internal.ui.activities.video.NendAdInterstitialVideoActivity
import net.nend.android.internal.ui.activities.video.NendAdRewardedVideoActivity
import net.nend.android.internal.ui.activities.video.NendAdVideoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Example of the app's part for the interstitial and rewarded video ads: load an ad for a spot from
 * the stand-in server, show it full screen from an activity, and hear its events and reward.
 */
@RunWith(RobolectricTestRunner::class)
class VideoAdExampleTest {
    private lateinit var server: AdServer
    private val events = mutableListOf<String>()

    private val listener = object : RewardedAdListener {
        override fun onLoaded(ad: a_2<*, *>) { events += "loaded" }
        override fun onFailedToLoad(ad: a_2<*, *>, errorCode: Int) { events += "failed $errorCode" }
        override fun onShown(ad: a_2<*, *>) { events += "shown" }
        override fun onAdClicked(ad: a_2<*, *>) { events += "clicked" }
        override fun onCompleted(ad: a_2<*, *>) { events += "completed" }
        override fun onClosed(ad: a_2<*, *>) { events += "closed" }
        override fun onRewarded(ad: a_2<*, *>, item: RewardItem) { events += "rewarded ${item.currencyName} ${item.currencyAmount}" }
    }

    @Before
    fun startServer() {
        server = AdServer()
        // Spot 3 with key "key3" rewards 10 "coin". Spot 4 has no currency and is the one the
        // interstitial test loads.
        server.addSpot(3, "key3", "coin", 10, false)
        server.addSpot(4, "key4", "", 0, true)
        // The base URL is static on VideoAdLoader, so each setup points it at that test's new
        // server.
        VideoAdLoader.apiBaseUrl = server.nendBase()
    }

    @After
    fun stop() = server.close()

    /**
     * Waits at most 10 s, idling the main looper every 20 ms, then requires that the single event
     * seen is the expected one.
     */
    private fun load(ad: a_2<*, in RewardedAdListener>, event: String) {
        ad.setAdListener(listener)
        ad.loadAd()
        val end = System.currentTimeMillis() + 10_000
        while (events.none { it.startsWith("loaded") || it.startsWith("failed") }) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(event), events)
    }

    private fun <A : NendAdVideoActivity> show(ad: a_2<*, *>, type: Class<A>): A {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ad.showAd(host)
        // showAd only starts an intent. Its target class is checked, and that activity is then
        // built from the intent and set up to run the ad.
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        val shown = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return shown
    }

    @Test
    fun rewardedAdPlaysFullScreenAndRewardsAtItsEnd() {
        val ad = RewardedVideoAd(RuntimeEnvironment.getApplication(), 3, "key3")
        load(ad, "loaded")

        val shown = show(ad, NendAdRewardedVideoActivity::class.java)
        assertEquals(ad.g.videoPath, shadowOf(shown.videoView).videoPath)
        // Fires the video view's completion listener as if playback had ended.
        shadowOf(shown.videoView).onCompletionListener.onCompletion(null)
        EndCardWebView.handleUrl(shown.endCard, ad.g.clickUrl)
        shown.close()
        shadowOf(Looper.getMainLooper()).idle()

        // The reward is reported before completion, and the end-card click before close.
        assertEquals(listOf("loaded", "shown", "rewarded coin 10", "completed", "clicked", "closed"), events)
        // The end-card click opens the click URL in another activity.
        assertEquals(ad.g.clickUrl, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun playableInterstitialIsShownInAnMraidViewThatTellsThePageItsState() {
        val ad = InterstitialVideoAd(RuntimeEnvironment.getApplication(), 4, "key4")
        load(ad, "loaded")

        val shown = show(ad, NendAdInterstitialVideoActivity::class.java)
        val mraid = shown.container.getChildAt(0) as MraidWebView
        // The playable page must be loaded with a click message to the SDK, and the view must be
        // in its default state and have told the page so by script.
        assertTrue(shadowOf(mraid).lastLoadDataWithBaseURL.data.contains("nendSDK.postMessage('click'"))
        assertEquals(MraidWebView.State.DEFAULT, mraid.state)
        assertEquals("nendsdkmraid.notifyState('default')", shadowOf(mraid).lastEvaluatedJavascript)
    }

    @Test
    fun wrongApiKeyFailsToLoad() {
        // A key that does not match spot 3 fails with error code 603.
        load(RewardedVideoAd(RuntimeEnvironment.getApplication(), 3, "other"), "failed 603")
    }
}
