/*
 * Turns each tracking callback into one Firebase Analytics event. Each handler copies the event's
 * fields into a new Bundle under fixed keys, adds the user id through putUserId, and logs the
 * bundle under a fixed event name. Page and volume numbers are sent as strings, while the page
 * count is sent as an int.
 */
package analytics2

import analytics.TrackingEvent
import analytics.TrackingListener
import android.content.Context
import android.os.Bundle
import app.auth.AuthRepository
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Every event also carries melnetor_user_id, added by putUserId after the event fields.
 */
class FirebaseEventLogger(
    appContext: Context,
    private val authRepository: AuthRepository
) : TrackingListener {

    private val analytics = FirebaseAnalytics.getInstance(appContext)

    override fun onSearch(event: TrackingEvent.Search) {
        val bundle = Bundle().apply {
            putString("keyword", event.keyword)
        }
        putUserId(bundle)
        analytics.logEvent("comic_incremental_search", bundle)
    }

    /**
     * Carries no event fields, so the logged bundle holds only the user id.
     */
    override fun onReset() {
        val bundle = Bundle()
        putUserId(bundle)
        analytics.logEvent("login_reward", bundle)
    }

    override fun onReadComic(event: TrackingEvent.ReadComic) {
        val bundle = Bundle().apply {
            putString("comic_read_type", event.readType)
            putString("comic_key", event.comicKey)
            // Sent as text, so page index 3 is logged as "3" rather than the number 3.
            putString("comic_episode_number", event.pageIndex.toString())
            putInt("coin_payment", event.pageCount)
        }
        putUserId(bundle)
        analytics.logEvent("comic_read", bundle)
    }

    override fun onAnnouncement(event: TrackingEvent.Announcement2) {
        val bundle = Bundle().apply {
            putString("comic_key", event.comicKey)
            putString("comic_episode_number", event.page.toString())
            putString("ads_url", event.announcementUrl)
        }
        putUserId(bundle)
        analytics.logEvent("ads_transition", bundle)
    }

    override fun onComicSwitch(event: TrackingEvent.ComicSwitch) {
        val bundle = Bundle().apply {
            putString("comic_key", event.comicKey)
            putString("comic_episode_number", event.volume.toString())
            putString("dest_comic_key", event.destComicKey)
        }
        putUserId(bundle)
        analytics.logEvent("viewer_recommend_comic", bundle)
    }

    private fun putUserId(bundle: Bundle) {
        // A null uid still writes the key, with an empty value, so the key is present on every
        // event.
        bundle.putString("melnetor_user_id", authRepository.getUid() ?: "")
    }
}
