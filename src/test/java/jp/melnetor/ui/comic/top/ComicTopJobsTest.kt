package jp.melnetor.ui.comic.top

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding2.FragmentComicTopBindingImpl
import app.di2.MelnetorComponent
import com.google.android.gms.ads.StandInAds
import jp.melnetor.MelnetorApplication
import jp.melnetor.R
import jp.melnetor.ui.comic.detail.ComicDetailActivity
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
        component = (host.app as MelnetorApplication).getAppComponent() as MelnetorComponent
    }

    @After
    fun tearDown() {
        StandInAds.reset()
    }

    /** Shows the comic top in an activity, with the login reward already received unless [rewardDue]. */
    private fun openTop(rewardDue: Boolean = false): ComicTopFragment {
        val store = component.newLocalStorage()
        store.setSavedDate(Date(if (rewardDue) 0L else System.currentTimeMillis() + 86_400_000L))
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        activity = controller.get()
        activity.supportFragmentManager.fragmentFactory = component.fragmentMapProvider.get()
        controller.setup()
        // TopActivity's part: the login reward's ad manager shows its video over this activity.
        component.alvoTecManagerProvider.get().activityRef = WeakReference(activity)
        val fragment = activity.supportFragmentManager.fragmentFactory
            .instantiate(javaClass.classLoader!!, ComicTopFragment::class.java.name) as ComicTopFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(10).toNanos()
        while (!condition()) {
            check(System.nanoTime() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(emptyList<String>(), texts(list.laidOut()))
        apiServer.server.start(URI(baseUrl).port)
        DataBindingUtil.getBinding<FragmentComicTopBindingImpl>(fragment.requireView())!!.refreshListener.onRefresh()
        waitFor { texts(list.laidOut()).contains("Drama") }
        assertEquals(listOf("New arrivals", "Harbor Lights", "Paper Moon", "Drama", "Harbor Lights", "Iron Garden"),
            texts(list).filter { it.isNotEmpty() && it != host.app.getString(R.string.comic_top_show_more) })
        assertFalse(fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing)

        shadowOf(host.app).clearNextStartedActivities()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("harbor-lights", startedDetailKey())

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
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = fragment.requireView().findViewById<Toolbar>(R.id.toolbar)
        val searchView = toolbar.menu.findItem(R.id.search).actionView as SearchView
        val results = fragment.requireView().findViewById<RecyclerView>(R.id.search_results)
        assertEquals(View.VISIBLE, results.visibility)

        searchView.setQuery("harbor", false)
        waitFor { texts(results.laidOut()) == listOf("Harbor Lights") }
        shadowOf(host.app).clearNextStartedActivities()
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("harbor-lights", startedDetailKey())

        searchView.setQuery("", false)
        waitFor { texts(results.laidOut()).isEmpty() }
    }

    private fun loginRewardDialog(fragment: ComicTopFragment): AlvoTecDialogFragment {
        waitFor { fragment.childFragmentManager.findFragmentByTag("AlvoTecDialogFragment") != null }
        return fragment.childFragmentManager.findFragmentByTag("AlvoTecDialogFragment") as AlvoTecDialogFragment
    }

    @Test
    fun watchingTheLoginRewardVideoStoresAndShowsTheReward() {
        val store = component.newLocalStorage()
        val before = store.spTicketCount
        val fragment = openTop(rewardDue = true)
        loginRewardDialog(fragment).requireDialog().findViewById<View>(R.id.watch_button).performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { texts(it.window!!.decorView) }
            ?.contains(host.app.getString(R.string.login_reward_success_message)) == true }
        assertEquals(before + 1, store.spTicketCount)
        assertTrue(store.savedDate.time > System.currentTimeMillis())
    }

    @Test
    fun cancellingTheLoginRewardLeavesItAndAFailedLoadShowsItsMessage() {
        val store = component.newLocalStorage()
        val before = store.spTicketCount
        val fragment = openTop(rewardDue = true)
        loginRewardDialog(fragment).requireDialog().findViewById<View>(R.id.cancel_button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(fragment.childFragmentManager.findFragmentByTag("AlvoTecDialogFragment"))
        assertEquals(before, store.spTicketCount)

        StandInAds.fill = false
        fragment.alvoTecViewModel.value.state.value = AlvoTecState.Idle
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { texts(it.window!!.decorView) }
            ?.any { it.contains("NO_FILL") } == true }
        assertEquals(before, store.spTicketCount)
    }
}
