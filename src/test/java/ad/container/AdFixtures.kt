/*
 * Builds test JSON for the ad server: a slot config, a movie ad with a custom layout, and a
 * variant with every kind of layout object. It also stands in for the platform. registerMovie
 * gives the cached movie a length to the shadow media player. deliverSurface hands the movie view
 * a surface. showActivity makes a window visible, tap sends a tap in layout units, and waitFor
 * runs the main looper until a condition holds. beaconCodes reads the beacon hits, and Events
 * records each callback the app receives, by name.
 */
package ad.container

import ad.init.AdSession
import adserver.sdk.AdServer
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import android.graphics.SurfaceTexture
import android.os.Looper
import com.elvovia.ad.internal.movie.MediaPlayerMovie
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import app.ad.model.Resource
import java.time.Duration

/** Test data for the stand-in ad server and the steps a test takes in the platform's place. */
object AdFixtures {
    /** A banner slot and a rewarded slot, both asking the server for each ad, and a banner slot served from the cached ads. */
    fun config() = JSONObject()
        .put("slotConfigs", JSONArray()
            .put(JSONObject().put("slotId", "banner").put("formats", JSONArray().put(7)).put("requestFromServer", true).put("soundSetting", 3))
            .put(JSONObject().put("slotId", "reward").put("formats", JSONArray().put(8)).put("requestFromServer", true).put("soundSetting", 3))
            .put(JSONObject().put("slotId", "cached").put("formats", JSONArray().put(7)).put("requestFromServer", false).put("soundSetting", 3)))
        .put("sendViewBeacon", true)

    /**
     * The four values keep a fixed order. For example, the viewable impression's threshold is [2,
     * 2, 1000, 0.5].
     */
    private fun threshold(type: Int, mode: Int, duration: Long, ratio: Double) =
        JSONArray().put(type).put(mode).put(duration).put(ratio)

    /** A 3 s movie ad with a custom layout for slotId: the movie, a text and a click area over it. */
    fun movieAd(base: String, slotId: String) = JSONObject()
        .put("adId", "ad-1").put("placementId", "placement-1").put("ccId", JSONArray().put(10).put(1).put(100))
        .put("duration", 3000).put("version", 1).put("landingUrl", "https://landing.invalid/page")
        .put("movie", JSONObject().put("url", "$base/assets/movie.mp4"))
        .put("resources", JSONArray().put("$base/assets/image.png"))
        .put("beacons", JSONArray().put(JSONObject().put("threshold", threshold(1, 3, 750, 0.0)).put("eventCode", 40)))
        .put("impression", JSONObject().put("threshold", threshold(2, 2, 0, 0.0)).put("eventCode", 1))
        .put("viewableImpression", JSONObject().put("threshold", threshold(2, 2, 1000, 0.5)).put("eventCode", 15))
        .put("triggers", JSONArray().put(JSONObject().put("event", 1).put("url", "$base/trigger/loaded"))
            .put(JSONObject().put("event", 8).put("url", "$base/trigger/vt100")))
        .put("slots", JSONArray().put(JSONObject().put("slotId", slotId).put("layout", JSONObject()
            .put("width", 320).put("height", 180)
            .put("objects", JSONArray()
                .put(JSONObject().put("kind", 3).put("x", 0).put("y", 0).put("z", 1).put("w", 320).put("h", 180))
                .put(JSONObject().put("kind", 1).put("x", 10).put("y", 150).put("z", 2).put("w", 120).put("h", 24)
                    .put("text", JSONObject().put("text", "Learn more").put("color", "FFFFFFFF").put("background", "CC1565C0"))))
            .put("clicks", JSONArray().put(JSONObject().put("action", 3).put("x", 0).put("y", 0).put("w", 320).put("h", 180))))))
        .put("screens", JSONArray().put(JSONObject().put("format", 8).put("background", "FF000000")
            .put("primary", JSONObject().put("layout", JSONObject().put("width", 320).put("height", 180)
                .put("objects", JSONArray().put(JSONObject().put("kind", 3).put("x", 0).put("y", 0).put("z", 1).put("w", 320).put("h", 180)))
                .put("clicks", JSONArray().put(JSONObject().put("action", 7).put("x", 280).put("y", 0).put("w", 40).put("h", 40)))))))

    /** movieAd for the banner with an HTML object, a once-through and a repeated animated image, a count circle shown in its first minute and a carousel added to its layout. */
    fun allObjectsAd(base: String) = movieAd(base, "banner").apply {
        // The animated images and the carousel all use these two image urls.
        val images = JSONArray().put("$base/assets/image.png").put("$base/assets/close.png")
        // The new objects are appended after the movie and the text of the first slot's layout,
        // with z values from 3 to 6 above them. apply returns the same movieAd object.
        getJSONArray("slots").getJSONObject(0).getJSONObject("layout").getJSONArray("objects")
            .put(JSONObject().put("kind", 4).put("x", 0).put("y", 0).put("z", 3).put("w", 100).put("h", 50)
                .put("html", JSONObject().put("width", 100).put("html", "<a href='{{install-url}}'><img src='{{resource:logo.png}}'></a>")
                    .put("resources", JSONArray().put(JSONObject().put("url", "$base/assets/image.png").put("name", "logo.png")))))
            .put(JSONObject().put("kind", 5).put("x", 100).put("y", 0).put("z", 4).put("w", 50).put("h", 50)
                .put("animatedImage", JSONObject().put("images", images).put("periodMs", 200)))
            .put(JSONObject().put("kind", 5).put("x", 150).put("y", 0).put("z", 4).put("w", 50).put("h", 50)
                .put("animatedImage", JSONObject().put("images", images).put("periodMs", 200).put("repeated", true)))
            .put(JSONObject().put("kind", 7).put("x", 280).put("y", 0).put("z", 5).put("w", 40).put("h", 40)
                .put("condition", JSONObject().put("time", JSONObject().put("type", 4).put("min", 0).put("max", 60000)))
                .put("countCircle", JSONObject().put("remaining", "FFFFFFFF").put("background", "80000000")
                    .put("progress", "FF9E9E9E").put("text", "FFFFFFFF")))
            .put(JSONObject().put("kind", 8).put("x", 0).put("y", 60).put("z", 6).put("w", 320).put("h", 60)
                .put("carousel", JSONObject().put("background", "FF212121").put("images", images)))
    }

    /** Tells the shadow media player how long the cached movie of the ad plays. */
    fun registerMovie(config: AdConfig, base: String) {
        // The file must be the store's file for the movie url, because the shadow player looks up
        // the data source by that path.
        val file = config.fileStore.fileFor(Resource(0, 0, "$base/assets/movie.mp4", null))
        // MediaInfo takes a 3000 ms duration, matching the ad's duration, and a 10 ms preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(3000, 10))
    }

    /** Hands the movie view the surface that the platform would once the view is drawn. */
    fun deliverSurface(controller: AdController) {
        // The casts expect the controller's view to be a MoviePlayerView backed by
        // MediaPlayerMovie. Any other view throws ClassCastException.
        val player = (controller.adView as MoviePlayerView).moviePlayer as MediaPlayerMovie
        // The 320 by 180 size matches the layouts in movieAd.
        player.surfaceHolder.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
    }

    /** Starts an activity with a frame as its content and makes its window visible, as the window manager would. */
    fun showActivity(): Triple<Activity, FrameLayout, ActivityController<Activity>> {
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val frame = FrameLayout(controller.get())
        controller.get().setContentView(frame)
        // The lifecycle runs in the platform's order: create, start, resume and then visible.
        controller.start().resume().visible()
        // Marking the window's root visible lets code that checks window visibility see the
        // activity as shown.
        controller.get().window.decorView.viewRootImpl.dispatchAppVisibility(true)
        return Triple(controller.get(), frame, controller)
    }

    /** Taps the overlay at a point given in its layout's units. */
    fun tap(overlay: AdOverlayView, layoutX: Int, layoutY: Int) {
        // Layout units are scaled to pixels. On an overlay 640 pixels wide over a 320-wide layout,
        // x 300 becomes 600.
        val x = layoutX * overlay.width / overlay.pageLayout!!.width.toFloat()
        val y = layoutY * overlay.height / overlay.pageLayout!!.height.toFloat()
        val now = SystemClock.uptimeMillis()
        // The down and up events share a down time and a point and come 50 ms apart, so they form
        // one tap.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Each round advances the main looper by 20 ms of shadow time and sleeps 5 ms of real time for
     * other threads. After 10 seconds of wall-clock time, check throws IllegalStateException
     * naming what.
     */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /**
     * Only hits whose path is exactly /beacon are kept, and their code query values are returned
     * in order.
     */
    fun beaconCodes(server: AdServer) = server.hits("/beacon").filter { it.path == "/beacon" }.map { it.query["code"] }

    /** Records what the app hears of its ad. */
    class Events : AdLoadListener, AdShowListener {
        /**
         * Event names are kept in the order they arrive, and errors carry their code, as in
         * "loadError:" followed by the code.
         */
        val all = mutableListOf<String>()
        override fun onFiveAdLoad(adLoader: AdLoader) { all += "load" }
        override fun onFiveAdLoadError(adLoader: AdLoader, loadError: AdLoadError) { all += "loadError:" + loadError.code }
        override fun onAdImpression(ad: AdLoader) { all += "impression" }
        override fun onAdClick(ad: AdLoader) { all += "click" }
        override fun onAdStart(ad: AdLoader) { all += "start" }
        override fun onAdPause(ad: AdLoader) { all += "pause" }
        override fun onAdResume(ad: AdLoader) { all += "resume" }
        override fun onAdViewThrough(ad: AdLoader) { all += "viewThrough" }
        override fun onAdReplay(ad: AdLoader) { all += "replay" }
        override fun onAdClose(ad: AdLoader) { all += "close" }
        override fun onAdStall(ad: AdLoader) { all += "stall" }
        override fun onAdRecover(ad: AdLoader) { all += "recover" }
        override fun onAdViewError(ad: AdLoader, error: AdLoadError) { all += "viewError:" + error.code }

        /**
         * The same recorder goes into both of the session's holders, loadedAd and pendingAd.
         */
        fun listenTo(session: AdSession) {
            session.loadedAd.set(this)
            session.pendingAd.set(this)
        }
    }
}
