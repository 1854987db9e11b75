/*
 * Checks what the app hands Firebase Analytics: the user properties present from application
 * start, the user id once Firebase Auth has a signed-in user, and a screen_open event when a
 * fragment implementing ScreenInfo is shown. Each test reads the analytics instance back through
 * its recorded userProperties, userId and events.
 */
package analytics

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.reward.Env
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What MelnetorApplication hands the analytics service at start and once the user is signed in. */
@RunWith(RobolectricTestRunner::class)
class UserProfileTrackingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val analytics = FirebaseAnalytics.getInstance(app)

    @Test
    fun startSendsTheUserPropertiesAndTheUserIdOnceSignedIn() {
        // No call in this test sets these properties, so they must already be there from
        // application start-up.
        assertEquals("android", analytics.userProperties["os"])
        assertEquals(Env(listOf(), 0L).appVersion, analytics.userProperties["app_version"])

        FirebaseAuth.getInstance().signInWithCustomToken("token-for-tracking-test")

        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val end = System.currentTimeMillis() + 5_000L
        // The user id arrives asynchronously after sign-in, so the loop drains the main looper and
        // sleeps in 10 ms steps, failing the check after 5 seconds.
        while (analytics.userId != uid) {
            check(System.currentTimeMillis() < end) { "user id not sent" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    class TrackedFragment : Fragment(), ScreenInfo {
        override val screenName = "comic/top"
        /**
         * A new Bundle on each read; its tab entry must appear in the event parameters beside
         * display_screen_name.
         */
        override val bundle: Bundle? get() = Bundle().apply { putString("tab", "ranking") }
    }

    @Test
    fun aShownScreenIsLoggedAsScreenOpen() {
        // Clearing first lets single() demand that adding the fragment logs exactly one event.
        analytics.events.clear()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // commitNow adds the fragment synchronously, so its event can be read on the next line.
        activity.supportFragmentManager.beginTransaction().add(TrackedFragment(), null).commitNow()

        val (name, params) = analytics.events.single()
        assertEquals("screen_open", name)
        assertEquals("comic/top", params.getString("display_screen_name"))
        assertEquals("ranking", params.getString("tab"))
    }
}
