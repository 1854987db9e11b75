/*
 * Each test starts from the real start path. setUp launches the splash, follows it to the welcome
 * screen and taps start, which leaves the top activity's intent waiting to be followed. The first
 * test follows it and walks the bottom navigation, then the back press that exits. The second test
 * checks that the manifest routes a link to TopActivity. It then feeds links to a TopActivity it
 * builds itself and checks which activity, with which extras, each link starts.
 */
package jp.melnetor.ui.top

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.reward.WebUrl
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.melnetor.R
import jp.melnetor.ui.comic.bookshelf.top.ComicBookshelfTopFragment
import jp.melnetor.ui.comic.top.ComicTopFragment
import jp.melnetor.ui.mypage.top.MyPageTopFragment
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
import org.robolectric.shadows.ShadowToast
import start.ApiServerRule
import start.AppHost

/**
 * The top screen from the app's start (the splash creates the user, the welcome's start button
 * opens the top screen) against the stand-in API server.
 */
@RunWith(RobolectricTestRunner::class)
class TopActivityTest {
    @get:Rule val apiServer = ApiServerRule()
    private lateinit var host: AppHost

    @Before
    fun setUp() {
        host = AppHost()
        host.launch()
        // The click only starts TopActivity; each test decides whether to follow that intent.
        host.follow()!!.get().findViewById<View>(R.id.start_button).performClick()
    }

    @Test
    fun bottomNavigationShowsEachTabsFragment_andBackTwiceExits() {
        val top = host.follow()!!.get() as TopActivity
        val pager = top.findViewById<ViewPager2>(R.id.view_pager)
        val navigation = top.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        // Relies on ViewPager2's fragment tag being "f" plus the item id, which matches the
        // current position when the adapter keeps default item ids. isResumed ensures the fragment
        // found is the page actually shown.
        fun shown() = top.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.also { assertTrue(it.isResumed) }
        assertTrue(shown() is ComicTopFragment)
        navigation.selectedItemId = R.id.bottom_nav_comic_bookshelf
        // Selecting an item only queues the page change and the fragment transactions; idling runs
        // them before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is ComicBookshelfTopFragment)
        navigation.selectedItemId = R.id.bottom_nav_mypage
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is MyPageTopFragment)

        // The first back press only shows the confirmation toast and keeps the activity. The
        // second, sent right after it, finishes it.
        top.onBackPressedDispatcher.onBackPressed()
        assertEquals(top.getString(R.string.backpress_confirm), ShadowToast.getTextOfLatestToast())
        assertFalse(top.isFinishing)
        top.onBackPressedDispatcher.onBackPressed()
        assertTrue(top.isFinishing)
    }

    @Test
    fun deepLinksOpenTheirScreens() {
        fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // The manifest hands the app's links to the top screen.
        assertEquals(TopActivity::class.java.name,
            host.app.packageManager.resolveActivity(link("melnetor://purchase_coins"), 0)!!.activityInfo.name)
        // nextStartedActivity removes the intent it returns, so each call sees the next started
        // intent once.
        fun next() = shadowOf(host.app).nextStartedActivity
        // Drops the intents left by setUp, such as the welcome screen's start of TopActivity, so
        // next() returns only the intents the links start.
        shadowOf(host.app).clearNextStartedActivities()

        // Built directly rather than through the host. The link is the launch intent, so it is
        // handled while setup() creates the activity.
        val controller = Robolectric.buildActivity(TopActivity::class.java, link("melnetor://comic/detail/harbor-lights")).setup()
        next().let {
            assertEquals("jp.melnetor.ui.comic.detail.ComicDetailActivity", it.component!!.className)
            assertEquals("harbor-lights", it.getStringExtra("comic_key"))
        }
        // newIntent delivers the link to the running activity as a new intent. This link uses a
        // second scheme, which still routes to the feature screen.
        controller.newIntent(link("mangatote://comic/feature/weekly"))
        next().let {
            assertEquals("jp.melnetor.ui.comic.feature.ComicFeatureActivity", it.component!!.className)
            assertEquals("weekly", it.getStringExtra("feature_path"))
        }
        controller.newIntent(link("melnetor://purchase_coins"))
        assertEquals("jp.melnetor.ui.coin.PurchaseCoinActivity", next().component!!.className)
        controller.newIntent(link("melnetor://register_profile"))
        assertEquals("jp.melnetor.ui.mypage.profile.MyPageProfileActivity", next().component!!.className)
        // A third scheme: the announcement id 7 is appended to the announcement detail URL, giving
        // "<announcementDetail>/7".
        controller.newIntent(link("palfe://announcement/7"))
        next().let {
            assertEquals("jp.melnetor.ui.webview.WebViewActivity", it.component!!.className)
            assertEquals(WebUrl().announcementDetail + "/7", it.getStringExtra("URL"))
            assertEquals(host.app.getString(R.string.announce_detail), it.getStringExtra("TITLE"))
        }
        controller.newIntent(link("melnetor://no_such_screen"))
        // A path that no route handles starts nothing.
        assertNull(next())
    }
}
