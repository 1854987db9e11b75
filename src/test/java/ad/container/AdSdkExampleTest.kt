/*
 * Runs the SDK end to end against a local AdServer. Setup initialises the AppRegistry once, waits
 * for its config, and registers the movie fixture before every test; each test then loads a banner
 * or rewarded ad, waits on recorded events, and checks the server's hits and beacons. Loading
 * follows one order: add the ad to a server slot, show an activity, attach a listener, request the
 * ad, wait for load, deliver a surface, and wait for start.
 */
package ad.container

import ad.init.AdErrorCode
import ad.init.AdSession
import adserver.sdk.AdServer
import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.io.File
import widgets.ImagePlayerView

/**
 * The ad SDK's jobs as an app runs them against the stand-in ad server. The first test is the
 * README's example: initialise the SDK, load a banner ad into a frame of an activity, and it plays.
 * The SDK is set up once per process, so all tests share one server and one initialised SDK.
 */
@RunWith(RobolectricTestRunner::class)
class AdSdkExampleTest {
    /**
     * These are static so the single initialised registry, and the server it was configured
     * against, carry over from one test instance to the next.
     */
    companion object {
        val server = AdServer()
        var sdk: AppRegistry? = null
    }

    private val events = AdFixtures.Events()
    private lateinit var screen: ActivityController<Activity>

    @Before
    fun initialise() {
        // Clearing ads and hits makes counts such as the single /trigger/loaded hit refer to the
        // current test only; the server's config stays in place for the shared registry.
        server.clearAds()
        server.hits.clear()
        // Only the first test initialises. sdk is set only after the config update is in the
        // snapshot store, so later tests never reuse a registry that has not fetched its config.
        if (sdk == null) {
            server.putConfig("example-app", AdFixtures.config())
            val registry = AppRegistry.initialize(RuntimeEnvironment.getApplication(), AdRequestConfig("example-app", server.url()))
            AdFixtures.waitFor("config") { registry.config.snapshotStore.snapshot().update != null }
            sdk = registry
        }
        // This runs before every test, not only the first.
        AdFixtures.registerMovie(sdk!!.config, server.url())
    }

    /**
     * Loads a banner into a frame of a fresh activity and returns once playback has started. The
     * controller is kept in screen so the background test can pause and stop that activity.
     */
    private fun loadBanner(ad: JSONObject = AdFixtures.movieAd(server.url(), "banner")): BannerAd {
        server.addAd("banner", ad)
        val (activity, frame, controller) = AdFixtures.showActivity()
        screen = controller
        val session = AdSession(object : AdLoader {})
        events.listenTo(session)
        val banner = BannerAd(activity, "banner", session, frame, false)
        banner.controller.requestAd()
        AdFixtures.waitFor("load") { "load" in events.all }
        // The surface is delivered only after the load event, and start is awaited after that.
        AdFixtures.deliverSurface(banner.controller)
        AdFixtures.waitFor("start") { "start" in events.all }
        return banner
    }

    @Test
    fun bannerFromTheStandInServerShowsAndPlaysInAnActivity() {
        val banner = loadBanner()

        assertEquals(LoadState.LOADED, banner.controller.state)
        // Beacons arrive asynchronously, so their codes are polled for rather than asserted once.
        AdFixtures.waitFor("load and view beacons") { AdFixtures.beaconCodes(server).containsAll(listOf("6", "17")) }
        assertEquals(1, server.hits("/trigger/loaded").size)
    }

    @Test
    fun bannerReportsViewingAndOpensItsClickThroughTheServer() {
        val banner = loadBanner()
        AdFixtures.waitFor("view-through") { "viewThrough" in events.all }

        // impression, first quartile beacon, viewable impression after 1 s, view-through at the end
        AdFixtures.waitFor("beacons") { AdFixtures.beaconCodes(server).containsAll(listOf("1", "40", "15", "2")) }
        assertEquals(1, server.hits("/trigger/vt100").size)

        // A tap on the ad's overlay must start an activity; this is polled for because the click
        // goes out asynchronously.
        AdFixtures.tap(banner.overlay, 160, 90)
        AdFixtures.waitFor("click") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The click is routed through the server's /click endpoint, with the landing page in its
        // "to" parameter.
        assertTrue(intent.dataString!!.startsWith(server.url() + "/click?"))
        assertEquals("https://landing.invalid/page", intent.data!!.getQueryParameter("to"))
    }

    @Test
    fun bannerShowsTheHtmlAnimatedImageCountCircleAndCarouselOfItsLayout() {
        val banner = loadBanner(AdFixtures.allObjectsAd(server.url()))
        val views = (0 until banner.overlay.childCount).map { banner.overlay.getChildAt(it) }

        val html = views.filterIsInstance<WebView>().single()
        val page = shadowOf(html).lastLoadDataWithBaseURL.data
        assertTrue(page, page.contains("<a href='https://macro.adnetwork.example/click'><img src='file:///"))
        // Following the page's link through the WebViewClient must reach the app as a click event.
        shadowOf(html).webViewClient.shouldOverrideUrlLoading(html, "https://macro.adnetwork.example/click")
        AdFixtures.waitFor("click") { "click" in events.all }

        // The exact-class filter skips FrameLayout subclasses and leaves two frames, taken in
        // order: one whose images play once and one that repeats.
        val (once, repeated) = views.filter { it.javaClass == FrameLayout::class.java }.map { it as FrameLayout }
        val (onceFirst, first) = once.getChildAt(0) to repeated.getChildAt(0)
        // The repeating frame swaps its single child: from the first image to a second, back to
        // the first, then to the second again. The checks compare by identity, so the same view
        // objects are reused.
        AdFixtures.waitFor("second image") { repeated.getChildAt(repeated.childCount - 1) !== first }
        assertEquals(1, repeated.childCount)
        val second = repeated.getChildAt(0)
        AdFixtures.waitFor("first image again") { repeated.getChildAt(0) === first }
        AdFixtures.waitFor("second image again") { repeated.getChildAt(0) === second }
        assertEquals(1, once.childCount)
        assertTrue(once.getChildAt(0) !== onceFirst && once.getChildAt(0).isShown)

        val circle = views.filterIsInstance<ImagePlayerView>().single()
        assertTrue(circle.isShown)
        // The count circle shows after a layout with a first argument of 0, hides at 60000, and
        // shows again at 0, so each layout recomputes its visibility.
        banner.overlay.layoutChildren(60000, banner.overlay.width, banner.overlay.height)
        assertFalse(circle.isShown)
        banner.overlay.layoutChildren(0, banner.overlay.width, banner.overlay.height)
        assertTrue(circle.isShown)
        val carousel = views.filterIsInstance<HorizontalScrollView>().single().getChildAt(0) as LinearLayout
        assertEquals(2, (0 until carousel.childCount).count { carousel.getChildAt(it) is ImageView })
    }

    @Test
    fun rewardedAdShowsFullScreenAndClosesFromItsLayout() {
        server.addAd("reward", AdFixtures.movieAd(server.url(), "banner"))
        val (activity, _) = AdFixtures.showActivity()
        val holder = RewardAdHolder(activity, "reward")
        events.listenTo(holder.rewardAd.controller.eventDispatcher)
        holder.rewardAd.controller.requestAd()
        AdFixtures.waitFor("load") { "load" in events.all }

        assertTrue(holder.rewardAd.show(activity))
        // Waits until the full-screen overlay has been laid out with a width before touching its
        // window.
        AdFixtures.waitFor("overlay") { holder.rewardAd.controller.overlay?.primaryView?.overlay?.width ?: 0 > 0 }
        val overlay = holder.rewardAd.controller.overlay!!
        // The dialog's window is marked visible to the app before the surface is delivered.
        overlay.overlayDialog.dialog.window!!.decorView.viewRootImpl.dispatchAppVisibility(true)
        AdFixtures.deliverSurface(holder.rewardAd.controller)
        AdFixtures.waitFor("start") { "start" in events.all }

        // A tap near the top of the overlay must close the ad, ending in CLOSED and a close
        // beacon.
        AdFixtures.tap(overlay.primaryView!!.overlay, 300, 20)
        AdFixtures.waitFor("close") { "close" in events.all }
        assertEquals(LoadState.CLOSED, holder.rewardAd.controller.state)
        AdFixtures.waitFor("close beacon") { "7" in AdFixtures.beaconCodes(server) }
    }

    @Test
    fun fetchedAdServesACachedSlotWithoutAnAdCheckUntilItsImpression() {
        server.addAd("reward", AdFixtures.movieAd(server.url(), "cached"))
        val (activity, frame) = AdFixtures.showActivity()
        val holder = RewardAdHolder(activity, "reward")
        events.listenTo(holder.rewardAd.controller.eventDispatcher)
        holder.rewardAd.controller.requestAd()
        AdFixtures.waitFor("fetched ad") { "load" in events.all }
        // The rewarded request leaves placement-1's response in the response cache.
        val response = File(sdk!!.config.responseCache.directory, "placement-1.response.json")
        assertTrue(response.exists())
        // Hits and events are reset so the checks below see only the banner's traffic.
        server.hits.clear()
        events.all.clear()

        val session = AdSession(object : AdLoader {})
        events.listenTo(session)
        val banner = BannerAd(activity, "cached", session, frame, false)
        banner.controller.requestAd()
        AdFixtures.waitFor("load") { "load" in events.all }
        // The banner for the cached slot must load without any /ad/check request.
        assertEquals(emptyList<AdServer.Hit>(), server.hits("/ad/check"))

        AdFixtures.deliverSurface(banner.controller)
        AdFixtures.waitFor("impression") { "impression" in events.all }
        // The impression must consume the ready ad and delete its cached response.
        assertEquals(emptyList<Any>(), sdk!!.config.snapshotStore.snapshot().readiness.items)
        assertFalse(response.exists())
    }

    @Test
    fun adCheckWithoutFillReachesTheAppAsNoAd() {
        // No ad was added after clearAds, so the check has nothing to fill.
        val (activity, frame) = AdFixtures.showActivity()
        val session = AdSession(object : AdLoader {})
        events.listenTo(session)
        val banner = BannerAd(activity, "banner", session, frame, false)

        banner.controller.requestAd()
        AdFixtures.waitFor("error") { events.all.isNotEmpty() }

        // The only event must be the load error carrying the no-fill code, and an error beacon
        // must follow.
        assertEquals(listOf("loadError:" + AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NO_FILL), events.all)
        assertEquals(LoadState.ERROR, banner.controller.state)
        AdFixtures.waitFor("error report") { server.hits("/beacon/error").isNotEmpty() }
    }

    @Test
    fun bannerHoldsItsTimerWhileTheAppIsInTheBackgroundAndRunsItAgainBack() {
        val banner = loadBanner()
        // The process-wide tracker and the ad view's own tracker must both start in the
        // foreground.
        val process = sdk!!.config.viewDependencies
        val timer = banner.controller.adView!!.lifecycleTracker
        assertTrue(process.inForeground && timer.inForeground)

        // Home: the app's one activity stops, and the process lifecycle tells the SDK that the app went to the
        // background; the ad's timer, which runs its impression deadline, stops until the app is back.
        screen.pause().stop()
        AdFixtures.waitFor("background") { !process.inForeground }
        assertFalse(timer.inForeground)

        // Starting and resuming the activity must bring both trackers back to the foreground.
        screen.start().resume()
        AdFixtures.waitFor("foreground") { process.inForeground }
        assertTrue(timer.inForeground)
    }
}
