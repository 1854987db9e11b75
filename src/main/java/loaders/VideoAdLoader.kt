package loaders

import android.content.Context
import android.net.Uri
import async.Promise
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Asks the ad server for a spot's video ad and downloads its video (or its playable page) into the
 * cache, so that the ad can be shown offline.
 */
abstract class VideoAdLoader(context: Context) {
    /** Where a load asks and what it downloads into. */
    class Settings(@JvmField val baseUrl: String, @JvmField val cacheDir: File)

    @JvmField
    val settings = Settings(apiBaseUrl, File(context.applicationContext.cacheDir, "nend_video"))

    protected fun <T> fetch(spotId: Int, apiKey: String, userId: String?, mediationName: String?, settings: Settings,
                            make: (JSONObject) -> T): Promise<T> = Promise.run {
        val query = "spot?spot_id=$spotId&api_key=${Uri.encode(apiKey)}" +
            (userId?.let { "&uid=" + Uri.encode(it) } ?: "") + (mediationName?.let { "&mediation=" + Uri.encode(it) } ?: "")
        val json = JSONObject(String(get(settings.baseUrl + query, null)))
        val playable = json.optString("playable_url")
        if (playable.isNotEmpty()) {
            val page = File(settings.cacheDir, "spot_$spotId.html")
            get(playable, page)
            json.put("playable_path", page.path)
        } else {
            val video = File(settings.cacheDir, "spot_$spotId.mp4")
            get(json.getString("video_url"), video)
            json.put("video_path", video.path)
        }
        make(json)
    }

    companion object {
        /** Setting: the ad API's base URL, ending with a slash. */
        @JvmStatic
        var apiBaseUrl = ""

        /** GETs url into file (or returns the body when file is null); no ad (204) or an HTTP error throws. */
        private fun get(url: String, file: File?): ByteArray {
            val conn = URL(url).openConnection() as HttpURLConnection
            try {
                val code = conn.responseCode
                if (code != 200) throw net.nend.android.b.a_2(if (code == 204) 204 else 603, "HTTP $code $url")
                val bytes = conn.inputStream.use { it.readBytes() }
                file?.let { it.parentFile?.mkdirs(); it.writeBytes(bytes) }
                return bytes
            } finally {
                conn.disconnect()
            }
        }
    }
}

class InterstitialVideoAdLoader(context: Context) : VideoAdLoader(context) {
    fun load(spotId: Int, apiKey: String, userId: String?, mediationName: String?, settings: Settings): Promise<net.nend.android.i.a_2> =
        fetch(spotId, apiKey, userId, mediationName, settings) { net.nend.android.i.a_2(it) }
}

class RewardedVideoAdLoader(context: Context) : VideoAdLoader(context) {
    fun load(spotId: Int, apiKey: String, userId: String?, mediationName: String?, settings: Settings): Promise<net.nend.android.i.c_2> =
        fetch(spotId, apiKey, userId, mediationName, settings) { net.nend.android.i.c_2(it) }
}
