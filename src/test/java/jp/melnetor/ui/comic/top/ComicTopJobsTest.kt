/*
 * Exercises the comic top fragment inside a plain FragmentActivity, after AppHost has run the
 * app's start. It covers pull-to-refresh, search, the login reward dialog, and the alarms and
 * notices that the reward and a ticket read schedule. setUp launches and follows the host and
 * keeps the MelnetorComponent, from which openTop takes the local storage, the fragment factory
 * and the reward manager. openTop must run before any fragment lookup: it sets the saved date that
 * decides whether the reward is due, installs the factory before setup, and hands the activity to
 * the reward manager. tearDown resets StandInAds because its fill flag is static and shared across
 * tests.
 */
package jp.melnetor.ui.comic.top

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding2.FragmentComicTopBindingImpl
import app.comic.ui.ReadEpisodeModel
import app.di2.MelnetorComponent
import com.google.android.gms.ads.StandInAds
import jp.melnetor.MelnetorApplication
import jp.melnetor.R
import jp.melnetor.data.db.ComicDatabase
import jp.melnetor.ui.comic.detail.ComicDetailActivity
import jp.melnetor.ui.comic.viewer.ComicViewerActivity
import jp.melnetor.worker.AlvoTecAlarmReceiver
import jp.melnetor.worker.TicketRecoveryAlarmReceiver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.ApiServerRule
import start.AppHost
import start.texts
import start.waitFor
import java.lang.ref.WeakReference
import java.net.URI
import java.time.Duration
import java.util.Date

/**
 * The comic top screen as the top activity shows it (built by the component's fragment factory)
 * after the app's start has created the user, against the stand-in API server and the Google
 * Mobile Ads stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ComicTopJobsTest {
    @get:Rule val apiServer = ApiServerRule()
    private lateinit var host: AppHost
    private lateinit var component: MelnetorComponent
    private lateinit var activity: FragmentActivity

    private val baseUrl get() = apiServer.baseUrl

    @Before
    fun setUp() {
        host = AppHost()
        host.launch()
        host.follow()
        // getAppComponent is cast to MelnetorComponent to reach the providers that these tests
        // use.
        component = (host.app as MelnetorApplication).getAppComponent() as MelnetorComponent
    }

    @After
    fun tearDown() {
        StandInAds.reset()
    }

    /** Shows the comic top in an activity, with the login reward already received unless [rewardDue]. */
    private fun openTop(rewardDue: Boolean = false): ComicTopFragment {
        val store = component.newLocalStorage()
        // The saved date is when the reward next falls due. Epoch 0 is in the past, so the dialog
        // appears. Now plus 86,400,000 ms, which is one day, keeps the dialog away.
        store.setSavedDate(Date(if (rewardDue) 0L else System.currentTimeMillis() + 86_400_000L))
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        activity = controller.get()
        // The factory must be set before setup, so that every fragment the activity creates or
        // restores comes from the component.
        activity.supportFragmentManager.fragmentFactory = component.fragmentMapProvider.get()
        controller.setup()
        // TopActivity's part: the login reward's ad manager shows its video over this activity.
        component.alvoTecManagerProvider.get().activityRef = WeakReference(activity)
        // Instantiating through the same factory gives the fragment whatever the component
        // supplies. commitNow attaches it synchronously, so requireView works as soon as this
        // returns.
        val fragment = activity.supportFragmentManager.fragmentFactory
            .instantiate(javaClass.classLoader!!, ComicTopFragment::class.java.name) as ComicTopFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Exact measure specs make the recycler view bind enough rows to fill a 1080x4000 area.
     * Without a layout, texts and findViewHolderForAdapterPosition would see no children.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * Consumes the next started intent and asserts that it targets ComicDetailActivity. It returns
     * null when nothing was started, so a missing start fails at the caller's key comparison.
     */
    private fun startedDetailKey(): String? {
        val intent: Intent = shadowOf(host.app).nextStartedActivity ?: return null
        assertEquals(ComicDetailActivity::class.java.name, intent.component?.className)
        return intent.getStringExtra("comic_key")
    }

    @Test
    fun pullToRefreshShowsTheServersSectionsAndTapsOpenAComicsDetailOrItsFeatureList() {
        // The first load fails (the server is away); pulling the list loads it again.
        apiServer.server.stop()
        val fragment = openTop()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.comic_list)
        // Two seconds of looper time let the failed first load finish, and the list must still be
        // empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(emptyList<String>(), texts(list.laidOut()))
        // The server restarts on the same port, since the app still points at baseUrl.
        apiServer.server.start(URI(baseUrl).port)
        // Calls the binding's refresh listener directly; this is the listener a swipe on the list
        // would trigger.
        DataBindingUtil.getBinding<FragmentComicTopBindingImpl>(fragment.requireView())!!.refreshListener.onRefresh()
        waitFor { texts(list.laidOut()).contains("Drama") }
        // Section headers and comic titles come in row order: two sections of two comics each.
        // Blank texts and the show-more label are filtered out.
        assertEquals(listOf("New arrivals", "Harbor Lights", "Paper Moon", "Drama", "Harbor Lights", "Iron Garden"),
            texts(list).filter { it.isNotEmpty() && it != host.app.getString(R.string.comic_top_show_more) })
        // The spinner must stop once the repeated load has finished.
        assertFalse(fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing)

        // Clears the intents started so far, so that startedDetailKey reads the one from this tap.
        shadowOf(host.app).clearNextStartedActivities()
        // Position 1 is the first section's first comic; position 0 is the row that holds the
        // show-more button.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("harbor-lights", startedDetailKey())

        // The show-more button of the first section must open the feature list with that section's
        // path and title as extras.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.show_more_button).performClick()
        val feature = shadowOf(host.app).nextStartedActivity
        assertEquals("jp.melnetor.ui.comic.feature.ComicFeatureActivity", feature.component?.className)
        assertEquals("new-arrivals", feature.getStringExtra("feature_path"))
        assertEquals("New arrivals", feature.getStringExtra("feature_title"))
    }

    @Test
    fun searchShowsTheServersResultsAnEmptyQueryNoneAndATapOpensTheDetail() {
        val fragment = openTop()
        fragment.requireView().findViewById<View>(R.id.search_button).performClick()
        // Idling runs the menu and visibility changes that the search button posts.
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = fragment.requireView().findViewById<Toolbar>(R.id.toolbar)
        val searchView = toolbar.menu.findItem(R.id.search).actionView as SearchView
        val results = fragment.requireView().findViewById<RecyclerView>(R.id.search_results)
        assertEquals(View.VISIBLE, results.visibility)

        // With submit false, only the query text changes, so the results come from the text-change
        // path rather than from a submit.
        searchView.setQuery("harbor", false)
        waitFor { texts(results.laidOut()) == listOf("Harbor Lights") }
        shadowOf(host.app).clearNextStartedActivities()
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("harbor-lights", startedDetailKey())

        // An empty query must leave no rows in the results.
        searchView.setQuery("", false)
        waitFor { texts(results.laidOut()).isEmpty() }
    }

    /**
     * The reward dialog is a child fragment tagged AlvoTecDialogFragment. The wait is needed
     * because the dialog appears only after the top has found the reward due.
     */
    private fun loginRewardDialog(fragment: ComicTopFragment): AlvoTecDialogFragment {
        waitFor { fragment.childFragmentManager.findFragmentByTag("AlvoTecDialogFragment") != null }
        return fragment.childFragmentManager.findFragmentByTag("AlvoTecDialogFragment") as AlvoTecDialogFragment
    }

    @Test
    fun watchingTheLoginRewardVideoStoresAndShowsTheReward_andItAndATicketReadSetTheAlarmsWhoseNoticesArePosted() {
        val store = component.newLocalStorage()
        val before = store.spTicketCount
        val fragment = openTop(rewardDue = true)
        loginRewardDialog(fragment).requireDialog().findViewById<View>(R.id.watch_button).performClick()
        // Waits until the latest AlertDialog shows the success message, which is the point at
        // which the reward has been stored.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { texts(it.window!!.decorView) }
            ?.contains(host.app.getString(R.string.login_reward_success_message)) == true }
        // The claim adds exactly one ticket and moves the saved date into the future.
        assertEquals(before + 1, store.spTicketCount)
        assertTrue(store.savedDate.time > System.currentTimeMillis())

        // The claim sets the login reward's alarm at the next date; firing it posts that notice.
        val alarms = shadowOf(host.app.getSystemService(AlarmManager::class.java))
        val notices = shadowOf(host.app.getSystemService(NotificationManager::class.java))
        // Picks the scheduled alarm whose PendingIntent targets the given receiver. singleOrNull
        // gives null when there is none, or when there are several.
        fun alarmFor(receiver: Class<*>) = alarms.scheduledAlarms.singleOrNull {
            shadowOf(it.operation).savedIntent.component?.className == receiver.name }
        val reward = alarmFor(AlvoTecAlarmReceiver::class.java)!!
        // The reward alarm must fire exactly at the stored saved date.
        assertEquals(store.savedDate.time, reward.triggerAtMs)
        alarms.fireAlarm(reward)
        // The login reward notice is posted under id 1 on the login reward channel.
        waitFor { notices.getNotification(1) != null }
        assertEquals(host.app.getString(R.string.notification_channel_id_login_reward), notices.getNotification(1).channelId)

        // A ticket read, as the detail's read flow hands it to the viewer, sets the ticket's alarm at
        // its recovery time; firing it posts the notice whose tap opens the comic's detail.
        Robolectric.buildActivity(ComicViewerActivity::class.java, Intent(host.app, ComicViewerActivity::class.java)
            .putExtra(ComicViewerActivity.READ_MODEL, ReadEpisodeModel("harbor-lights", 102, "ticket", null))).setup()
        // The viewer spends the ticket asynchronously, so the alarm appears only after the read
        // completes.
        waitFor { alarmFor(TicketRecoveryAlarmReceiver::class.java) != null }
        val ticket = alarmFor(TicketRecoveryAlarmReceiver::class.java)!!
        // The alarm time must equal the recoversAt value that ComicDatabase stores for the comic.
        val recoversAt = runBlocking { ComicDatabase.getInstance(host.app).comicTitleDao().findByKey("harbor-lights") }!!.recoversAt
        assertEquals(recoversAt, ticket.triggerAtMs)
        alarms.fireAlarm(ticket)
        // The ticket notice's id is the comic key's hashCode, so each comic key maps to a single
        // notice id.
        waitFor { notices.getNotification("harbor-lights".hashCode()) != null }
        shadowOf(host.app).clearNextStartedActivities()
        // Sending the notice's content intent acts as the user's tap on it.
        notices.getNotification("harbor-lights".hashCode()).contentIntent.send()
        assertEquals("harbor-lights", startedDetailKey())
    }

    @Test
    fun cancellingTheLoginRewardLeavesItAndAFailedLoadShowsItsMessage() {
        val store = component.newLocalStorage()
        val before = store.spTicketCount
        val fragment = openTop(rewardDue = true)
        loginRewardDialog(fragment).requireDialog().findViewById<View>(R.id.cancel_button).performClick()
        // Cancelling closes the dialog without claiming, so the ticket count stays the same.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(fragment.childFragmentManager.findFragmentByTag("AlvoTecDialogFragment"))
        assertEquals(before, store.spTicketCount)

        // With fill off, the next ad load fails. Putting the view model's state back to Idle is
        // expected to start the reward flow again, and the failure dialog must show a message
        // containing NO_FILL.
        StandInAds.fill = false
        fragment.alvoTecViewModel.value.state.value = AlvoTecState.Idle
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { texts(it.window!!.decorView) }
            ?.any { it.contains("NO_FILL") } == true }
        // A failed ad load must not change the ticket count either.
        assertEquals(before, store.spTicketCount)
    }
}
