package jp.melnetor.ui.comic.bookshelf

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.di2.MelnetorComponent
import com.google.android.material.tabs.TabLayout
import jp.melnetor.MelnetorApplication
import jp.melnetor.R
import jp.melnetor.ui.comic.bookshelf.top.ComicBookshelfTopFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The bookshelf tab of the top screen: its three tabs, each list from the stand-in API server,
 * the Firestore stand-in or Room.
 */
@RunWith(RobolectricTestRunner::class)
class BookshelfJobsTest {
    private val app get() = RuntimeEnvironment.getApplication() as MelnetorApplication
    private val component get() = app.getAppComponent() as MelnetorComponent

    /** The bookshelf as the top screen shows it: built by the component's fragment factory. */
    private fun bookshelf(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        fragments.fragmentFactory = component.fragmentMapProvider.get()
        fragments.beginTransaction().add(android.R.id.content, ComicBookshelfTopFragment::class.java, null).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun bookshelfShowsItsThreeTabs() {
        val activity = bookshelf()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf(R.string.bookshelf_tab_favorite, R.string.bookshelf_tab_purchased, R.string.bookshelf_tab_read).map(activity::getString),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(3, activity.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
    }
}
