/*
 * Checks that AdConfig fetches an app's configuration from a local AdServer into its snapshot
 * store. It also checks that an unknown app id is refused with an error code and no stored update,
 * and that ads tied to a broken resource are dropped together with their cached responses. Two
 * further tests cover how FileStore names long resource URLs and how DeviceInfo keeps one user id
 * while replacing a stored value of the wrong type. Each test gets its own server, which is closed
 * after the test.
 */
package ad.container

import ad.init.AdErrorCode
import ad.init.DeviceInfo
import android.preference.PreferenceManager
import ad.init.AdReadiness
import adserver.sdk.AdServer
import app.ad.model.AdDetails
import app.ad.model.CcId
import app.ad.model.Resource
import condition.Condition
import ad.beacon.ViewabilityThreshold
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import storage.file.FileStore

@RunWith(RobolectricTestRunner::class)
class AdSdkConfigTest {
    private val server = AdServer()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.close()

    @Test
    fun fetchesTheAppsSlotConfigurationIntoTheStore() {
        // Config for "app-1" with one slot that lists format codes 7 and 8. The test expects them
        // back as CUSTOM_LAYOUT then VIDEO_REWARD, in that order, with the other slot fields
        // passed through.
        server.putConfig("app-1", JSONObject()
            .put("slotConfigs", JSONArray().put(JSONObject().put("slotId", "slot-a").put("formats", JSONArray().put(7).put(8))
                .put("requestFromServer", true).put("suppressRate", 0.25)))
            .put("sendViewBeacon", true).put("ttlMs", 60000).put("excludedIds", JSONArray().put(42)))
        // The base URL here ends in a slash, while the other tests pass it bare, so both forms are
        // used.
        val config = AdConfig(context, AdRequestConfig("app-1", server.url() + "/"))

        assertTrue(config.fetchConfig().isSuccess)

        // A successful fetch must leave a non-null update in the snapshot, or the !! fails the
        // test.
        val update = config.snapshotStore.snapshot().update!!
        val slot = update.slotConfigs.single()
        assertEquals(listOf(AdFormat2.CUSTOM_LAYOUT, AdFormat2.VIDEO_REWARD), slot.formats)
        assertTrue(slot.requestFromServer)
        assertEquals(0.25, slot.suppressRate, 0.0)
        // The JSON array of excluded ids is expected as a set, and the integer ttlMs as a Long.
        assertEquals(setOf(42), update.excludedIds)
        assertEquals(60000L, update.ttlMs)
    }

    @Test
    fun unknownAppIdIsRefused() {
        val config = AdConfig(context, AdRequestConfig("nobody", server.url()))

        assertFalse(config.fetchConfig().isSuccess)
        // configError is read after the failed fetch and must carry the bad-app-id code.
        assertEquals(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_BAD_APP_ID, config.configError!!.code)
        assertNull(config.snapshotStore.snapshot().update)
    }

    /**
     * Builds a minimal movie ad whose ad id, placement and CcId all derive from id. For example,
     * ad(1, ...) gets placement "placement-1", matching the response file name the removal test
     * saves. The movie resource is passed both as its own argument and as the single element of
     * the resource list, and one threshold object fills both threshold arguments.
     */
    private fun ad(id: Int, movie: Resource): AdDetails {
        val threshold = Condition(ViewabilityThreshold(2, 2, 0L, 0.5), 1)
        return AdDetails("ad-$id", AdFormat.MOVIE, "placement-$id", 0L, CcId(id, 1, id), Long.MAX_VALUE, 3000, 16, 16,
            null, null, 1, null, null, null, null, 0, movie, null, null, null, null, null, null,
            arrayListOf<Any>(), arrayListOf<Any>(), null, 0.0, threshold, threshold, null, null, null,
            arrayListOf(movie), 1, null, emptyList(), null, null, null, null, emptyList())
    }

    @Test
    fun brokenResourceDropsItsAdsAndTheirCachedResponses() {
        val config = AdConfig(context, AdRequestConfig("app-1", server.url()))
        val broken = Resource(16, 16, server.url() + "/assets/movie.mp4", null)
        val fine = Resource(16, 16, server.url() + "/assets/other.mp4", null)
        val first = ad(1, broken)
        val second = ad(2, fine)
        // Both ads start out ready, each with a timestamp keyed by its CcId.
        config.snapshotStore.setReadiness(AdReadiness(arrayListOf(first, second),
            hashMapOf(first.ccId to 1L, second.ccId to 2L), HashMap<Any, Any>()))
        config.responseCache.save("placement-1.response.json", "{}".toByteArray())
        config.responseCache.save("placement-2.response.json", "{}".toByteArray())

        // This is a new Resource with the broken URL, not the object the ad holds, so removal is
        // expected to match the resource by value.
        config.adListUpdater.removeAdsForListener(Resource(16, 16, server.url() + "/assets/movie.mp4", null))

        val readiness = config.snapshotStore.snapshot().readiness
        // Only the second ad survives, both in the items and in the timestamp keys, and only the
        // first placement's response file is deleted.
        assertEquals(listOf(second), readiness.items)
        assertEquals(setOf(second.ccId), readiness.timestamps.keys)
        assertFalse(File(config.responseCache.directory, "placement-1.response.json").exists())
        assertTrue(File(config.responseCache.directory, "placement-2.response.json").exists())
    }

    @Test
    fun longResourceUrlsWithTheSameEndingAreStoredApart() {
        val store = FileStore(File(context.cacheDir, "resources"))
        // Twelve parameters make both URLs long and give them the same tail, so the two files
        // differ only if the name FileStore derives keeps the differing path.
        val query = "?" + (1..12).joinToString("&") { "param$it=value$it" }
        val movie = store.fileFor(Resource(16, 16, server.url() + "/assets/movie.mp4" + query, null))
        val other = store.fileFor(Resource(16, 16, server.url() + "/assets/other.mp4" + query, null))
        assertNotEquals(movie, other)
    }

    @Test
    fun deviceUserIdIsKeptAndAForeignValueReplaced() {
        val first = DeviceInfo(context).userId
        assertEquals(first, DeviceInfo(context).userId)

        // Writing an Int under the user-id key stores a value of the wrong type. A new DeviceInfo
        // must replace it with a fresh 36-character id and return that same id afterwards.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("com.elvovia.ad.user.id", 7).commit()
        val replaced = DeviceInfo(context).userId
        assertTrue(replaced != first && replaced.length == 36)
        assertEquals(replaced, DeviceInfo(context).userId)
    }
}
