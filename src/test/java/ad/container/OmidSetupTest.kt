/*
 * Fetching a config with an OMID section must download the script into the file store under
 * "omidjs-" plus the encoded script URL. With measurement unavailable, the OMID controller must
 * then dispatch tracking URLs with the reason macro filled in. idleUntil polls because both the
 * download and the beacon are asynchronous.
 */
package ad.container

import ad.init.AdError
import ad.init.AdErrorCode
import adserver.sdk.AdServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import response.AdResponse
import response.Tracker
import response.TrackingUrl
import start.idleUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OmidSetupTest {
    private val server = AdServer()

    @After
    fun stop() = server.close()

    @Test
    fun omidScriptIsCachedAndMeasurementStaysOffWithoutTheOmSdk() {
        server.putAsset("omid.js", "text/javascript", "var omid = 1;".toByteArray())
        val scriptUrl = server.url() + "/assets/omid.js"
        server.putConfig("app-1", JSONObject().put("slotConfigs", JSONArray())
            .put("omid", JSONObject().put("scriptUrl", scriptUrl).put("enabled", true)))
        val config = AdConfig(RuntimeEnvironment.getApplication(), AdRequestConfig("app-1", server.url()))

        config.fetchConfig()
        // The file name must match the one the controller derives from the script URL through
        // StringKeys.encode.
        val cached = File(config.fileStore.directory, "omidjs-" + util.StringKeys.encode(scriptUrl))
        idleUntil { cached.isFile }

        assertEquals("var omid = 1;", cached.readText())
        assertEquals(1, config.omidController.state)

        // Verification that cannot run calls the trackers' type-1 URLs with the reason filled in.
        val trackers = arrayListOf(Tracker(arrayListOf(
            TrackingUrl(1, server.url() + "/beacon/omid?reason=[REASON]"),
            TrackingUrl(2, server.url() + "/beacon/other"))))
        // With a first argument of 2 and a not-available error, only the type-1 URL is called,
        // with [REASON] replaced by "2"; the type-2 URL gets no hit.
        config.omidController.dispatchTrackingUrls(2, AdResponse(5, trackers),
            AdError(AdErrorCode.OMID_NOT_AVAILABLE, null, null, null))
        idleUntil { server.hits("/beacon/omid").isNotEmpty() }

        assertEquals("2", server.hits("/beacon/omid").single().query["reason"])
        assertEquals(0, server.hits("/beacon/other").size)
    }
}
