package ad.web

import adserver.web.AdServer
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import jp.maio.sdk.android.HtmlBasedAdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/**
 * Example of the app's part for the HTML/video ad: start the SDK for a zone (it syncs the zone's
 * answer, zip and video from the stand-in server), show the ad when it can be shown, and hear its
 * events; the page's bridge commands are sent as the page would send them.
 */
@RunWith(RobolectricTestRunner::class)
class HtmlAdExampleTest {
    private lateinit var server: AdServer
    private val events = mutableListOf<String>()

    /**
     * Each callback appends a short string, so tests can check which events happened and in what
     * order.
     */
    private val listener = object : AdEventListener {
        override fun onInitialized() { events += "initialized" }
        override fun onChangedCanShow(zoneId: String, newValue: Boolean) { events += "canShow $zoneId $newValue" }
        override fun onOpenAd(zoneId: String) { events += "open $zoneId" }
        override fun onStartedAd(zoneId: String) { events += "started $zoneId" }
        override fun onFinishedAd(playtime: Int, skipped: Boolean, duration: Int, zoneId: String) { events += "finished $zoneId $skipped" }
        override fun onClosedAd(zoneId: String) { events += "closed $zoneId" }
        override fun onClickedAd(zoneId: String) { events += "clicked $zoneId" }
        override fun onFailed(adError: AdError, zoneId: String) { events += "failed $adError $zoneId" }
    }

    @Before
    fun startSdk() {
        server = AdServer()
        server.addZone("z1", true)
        // ready is static on AdHub, so it is cleared to keep a zone from an earlier test from
        // counting as ready.
        AdHub.ready.clear()
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The network is set before init, so the sync that init starts sees a connected Wi-Fi
        // network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        AdHub.apiBaseUrl = server.maioBase()
        AdHub.init(RuntimeEnvironment.getApplication(), listener, 60, "z1")
        // The singleton is dropped and its log path pointed into the app's files directory.
        ViewLogManager.instance = null
        ViewLogManager.logFilePath = RuntimeEnvironment.getApplication().filesDir.path + "/WebApiManager/viewlog/viewlog.log"
        waitFor { AdHub.canShow("z1") }
    }

    @After
    fun stop() {
        // Either timer may be absent, hence the safe calls; cancelling them stops them from firing
        // into the next test.
        AdHub.syncController?.timer?.cancel()
        ViewLogManager.instance?.timer?.cancel()
        server.close()
    }

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms, then idles once more after the
     * condition holds so work posted in the meantime has run. On timeout, the error message
     * includes the events so far.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; events: $events" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun showAd(zone: String = "z1"): HtmlBasedAdActivity {
        // getValue throws for a zone with no ready entry, so showing requires a synced zone.
        val ad = AdHub.ready.getValue(zone)
        val activity = Robolectric.buildActivity(HtmlBasedAdActivity::class.java, Intent().putExtra("zone", zone)).setup().get()
        waitFor { shadowOf(activity.adWebView).lastLoadedUrl != null }
        return activity
    }

    private fun bridge(activity: HtmlBasedAdActivity, command: String, json: String): String? {
        val web = activity.adWebView
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "native://$command/" + android.net.Uri.encode(json)))
        return shadowOf(web).lastEvaluatedJavascript
    }

    @Test
    fun zoneIsSyncedAndItsPageShownOverThePlayingVideo() {
        val activity = showAd()

        assertEquals(listOf("initialized", "canShow z1 true"), events.take(2))
        val page = shadowOf(activity.adWebView).lastLoadedUrl
        // The page is a local index.html that itself issues the loadAdInfo command.
        assertTrue(page, page.startsWith("file://") && page.endsWith("/output/ad/index.html"))
        assertTrue(File(page.removePrefix("file://")).readText().contains("native://loadAdInfo"))
        assertTrue(activity.videoView.isPlaying)
        assertTrue(events.contains("open z1") && events.contains("started z1"))

        val answer = bridge(activity, "loadAdInfo", """{"__callbackId":"7"}""")!!
        // The page's callback id 7 comes back as the first argument of native_callback, followed
        // by the zone's info.
        assertTrue(answer, answer.startsWith("javascript:native_callback(7,{"))
        assertTrue(answer, answer.contains("\"zone_id\":\"z1\"") && answer.contains("\"allowed_skip\":true"))

        val beacon = """{"__callbackId":"8","url":"${server.baseUrl}beacon/impression"}"""
        // A request to the server's beacon answers 200, while one to another host answers -1, so
        // the server records exactly one beacon.
        assertEquals("javascript:native_callback(8,200);", bridge(activity, "sendRequest", beacon))
        assertEquals("javascript:native_callback(9,-1);", bridge(activity, "sendRequest", """{"__callbackId":"9","url":"http://other.test/x"}"""))
        assertEquals(listOf("/beacon/impression"), server.beacons)

        val web = activity.adWebView
        val client = shadowOf(web).webViewClient
        assertNull(client.shouldInterceptRequest(web, request("file:///data/ad/index.html")))
        assertNull(client.shouldInterceptRequest(web, request("http://127.0.0.1/x.js"))!!.data)

        // Closing without an end card must report the close and finish the activity.
        bridge(activity, "closeAd", """{"showEndCard":false}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events.contains("closed z1"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun clickIsOpenedWithDeviceParametersAndItsChecksum() {
        val activity = showAd()

        bridge(activity, "openClickUrl", """{"url":"${server.baseUrl}beacon/landing?a=1"}""")
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data!!
        assertEquals("android", opened.getQueryParameter("plt"))
        assertEquals("1", opened.getQueryParameter("a"))
        val query = opened.encodedQuery!!
        // cd must be the checksum of the encoded query up to the last "&cd=". For a query
        // "a=1&...&cd=X", X is the checksum of "a=1&...".
        assertEquals(util.Utils.checksum(query.substringBeforeLast("&cd=")), opened.getQueryParameter("cd"))
        assertTrue(events.contains("clicked z1"))
    }

    @Test
    fun clickOfAZoneWithAClickProxyOpensWhereTheProxyRedirects() {
        // The first zone's sync timer is cancelled before init runs again, this time for z2.
        AdHub.syncController.timer.cancel()
        // The third argument gives z2 the click proxy.
        server.addZone("z2", true, true)
        AdHub.init(RuntimeEnvironment.getApplication(), listener, 60, "z2")
        waitFor { AdHub.canShow("z2") }
        val activity = showAd("z2")

        bridge(activity, "openClickUrl", """{"url":"${server.baseUrl}beacon/landing?a=1"}""")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor { app.peekNextStartedActivity() != null }

        // The click goes to the server's /click, and the app then opens the url parameter of that
        // request.
        val proxied = android.net.Uri.parse(server.beacons.single { it.startsWith("/click") })
        assertEquals("/click", proxied.path)
        assertEquals(proxied.getQueryParameter("url"), app.nextStartedActivity.dataString)
        assertTrue(events.contains("clicked z2"))
    }

    @Test
    fun viewLogIsWrittenToItsFileAndPostedToTheServer() {
        val activity = showAd()

        // The entry is added and written to the log file immediately, while posting it happens
        // later.
        bridge(activity, "sendViewLog", """{"queryString":"view_completed=true&view_time=15"}""")
        val manager = ViewLogManager.instance
        assertEquals(1, manager.entries.size)
        assertTrue(File(ViewLogManager.logFilePath).length() > 0)
        waitFor { manager.entries[0].sent }

        // The posted body is a query string, so prefixing "?" lets Uri parse its parameters.
        val body = android.net.Uri.parse("?" + server.viewLogs.single())
        assertEquals("15", body.getQueryParameter("view_time"))
        assertEquals("android", body.getQueryParameter("plt"))
        assertEquals(activity.trackingUrlBuilder.session.viewToken, body.getQueryParameter("vt"))
        // Adding the same entry a second time must return false.
        assertFalse(manager.addEntry(manager.entries[0], 7))
    }

    @Test
    fun anUnsentViewLogIsPostedAlthoughANewerOneWasSent() {
        val manager = ViewLogManager()
        // Builds an entry whose body carries its token and the checksum of "vt=token".
        fun entry(token: String, sent: Boolean) =
            ViewLogEvent("1", false, token, "vt=$token&cd=" + util.Utils.checksum("vt=$token"), sent, java.util.Date())
        // The unsent old entry is placed before the already-sent new one.
        manager.entries.addAll(listOf(entry("old", false), entry("new", true)))

        ViewLogUploader(manager, server.maioBase() + "viewlog").run()

        waitFor { manager.entries[0].sent }
        // Only the unsent entry's body is posted; the sent one is skipped.
        assertEquals(listOf(manager.entries[0].body), server.viewLogs)
    }

    @Test
    fun aViewLogAddedWhileAPassRunsLetsThePassSendTheRest() {
        val manager = ViewLogManager()
        fun entry(token: String) = ViewLogEvent("1", false, token, "vt=$token", false, java.util.Date())
        manager.entries.addAll(listOf(entry("a"), entry("b")))
        val received = java.util.Collections.synchronizedList(mutableListOf<String>())
        // Port 0 takes any free loopback port, and the handler records each request body.
        val logServer = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0)
        logServer.createContext("/") { exchange ->
            received += String(exchange.requestBody.readBytes())
            // A new view log comes in while the pass is between its entries.
            if (received.size == 1) manager.addEntry(entry("c"), 7)
            // A response length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        logServer.start()
        try {
            ViewLogUploader(manager, "http://127.0.0.1:${logServer.address.port}/").run()
            waitFor { manager.entries[1].sent }
            // The entry added during the first request does not stop the pass: the first two
            // bodies must be a then b.
            assertEquals(listOf("vt=a", "vt=b"), received.take(2))
        } finally {
            logServer.stop(0)
        }
    }

    /**
     * A minimal GET request for the interception checks: not for the main frame, with no redirect,
     * gesture or headers.
     */
    private fun request(url: String) = object : android.webkit.WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
