/*
 * Runs two my-page screens under Robolectric against the server that ApiServerRule serves for each
 * test. The deletion test starts the app through AppHost and keeps the stored api key. It opens
 * the delete screen and confirms the dialog. It then checks the device side (the stored key is
 * empty) and the server side (the old key now gets 401). The last OK must restart the launcher
 * activity with a cleared task. The announcement test waits for the list to fill, checks its order
 * and text, moves the clock past the tap guard, and checks the web page intent that a row starts.
 */
package jp.melnetor.ui.mypage

import org.junit.Rule
import start.ApiServerRule
import start.idleUntil
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import appprefs.UserPreferencesImpl
import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import start.AppHost
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reward.Env
import app.reward.WebUrl
import jp.melnetor.R
import jp.melnetor.ui.mypage.announce.MyPageAnnounceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** My page's announcements and account deletion against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MyPageAccountScreensTest {
    /**
     * A getter, so each use reads the application of the running test instead of one captured when
     * the class is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    @get:Rule val apiServer = ApiServerRule()

    @Test
    fun deleteAccountAsks_resignsOnTheServer_wipesTheDevice_andStartsAgainAtTheSplash() {
        val host = AppHost()
        host.launch()
        host.follow()
        val prefs = UserPreferencesImpl(app)
        // Read before deletion: the device clears its key later, and this copy is what shows that
        // the server no longer accepts it.
        val apiKey = prefs.apiKey
        val screen = host.launch(Intent(app, MyPageDeleteAccountActivity::class.java)).get()

        screen.findViewById<View>(R.id.delete_button).performClick()
        assertEquals(app.getString(R.string.delete_account_dialog_message), dialogMessage(host))
        host.latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Resignation does not finish inside the click, so the test idles until the completion
        // dialog takes the place of the confirmation.
        idleUntil { dialogMessage(host) == app.getString(R.string.delete_account_dialog_complete) }
        assertEquals(app.getString(R.string.delete_account_dialog_complete), dialogMessage(host))
        idleUntil { prefs.apiKey.isEmpty() }
        assertEquals("", prefs.apiKey)
        // Env(listOf(), 0) is built here only for its apiDomain; a 401 from the items endpoint
        // means the server no longer knows the old key.
        val items = OkHttpClient().newCall(Request.Builder().url(Env(listOf(), 0).apiDomain + "user_api/v1/items")
            .header("x-api-key", apiKey).build()).execute().use { it.code }
        assertEquals(401, items)

        // The OK of the completion dialog, not the resignation itself, is what restarts the app.
        host.latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(host.launcherIntent().component, restart.component)
        // FLAG_ACTIVITY_CLEAR_TASK makes the restart drop the old back stack instead of putting
        // the splash on top of the deleted user's screens.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    /**
     * Null while no dialog is showing, so idleUntil polls can compare it without throwing.
     */
    private fun dialogMessage(host: AppHost): String? =
        host.latestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * A RecyclerView creates children only when it is laid out; measuring and laying it out at
     * 1080x1920 on each poll lets rows that arrive later show up as children.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun announcementsListFromTheServer_aTapOpensItsPage() {
        val activity = Robolectric.buildActivity(MyPageAnnounceActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // At least three rows must come from the server before their titles can be read.
        idleUntil { list.laidOut().childCount >= 3 }
        val titles = (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.announce_title_text).text.toString() }
        assertEquals(listOf("New titles every Monday", "Maintenance on February 3", "Welcome to the app"), titles)
        assertEquals("2025年3月1日", list.getChildAt(0).findViewById<TextView>(R.id.announce_date_text).text.toString())

        // The list drops taps within a second of the last one (and of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Child 1 is the second announcement, whose page URL ends in /2.
        list.getChildAt(1).performClick()
        val page = shadowOf(app).nextStartedActivity
        assertEquals("jp.melnetor.ui.webview.WebViewActivity", page.component!!.className)
        assertEquals(WebUrl().announcementDetail + "/2", page.getStringExtra("URL"))
        assertEquals(app.getString(R.string.announce_detail), page.getStringExtra("TITLE"))
    }
}
