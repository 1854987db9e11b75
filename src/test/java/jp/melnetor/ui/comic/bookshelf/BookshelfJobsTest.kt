/*
 * Tests the bookshelf tab of the top screen and its three child tabs, each filled from a different
 * source. Favourites come from the Firestore repository plus the server's favourite counts, read
 * history from the Room title DAO, and bought comics from the comics API. setUp runs the app's
 * first start through AppHost, and data is then written through the component's providers before
 * bookshelf() opens TopActivity on that tab. Helpers find a tab's fragment in the shelf's child
 * fragment manager and lay out its list so rows are bound, while waitFor polls until the shown
 * texts match. One test drives CaltaRioViewModel directly to check which Retry events start a
 * load.
 */
package jp.melnetor.ui.comic.bookshelf

import android.os.Looper
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.di2.MelnetorComponent
import com.google.android.material.tabs.TabLayout
import jp.melnetor.MelnetorApplication
import jp.melnetor.R
import jp.melnetor.data.firestore.FavoriteComic
import jp.melnetor.ui.comic.bookshelf.favorite.MelviZoFragment
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment
import jp.melnetor.ui.comic.bookshelf.purchased.PurchasedComicsFragment
import app.model.ComicTitle
import app.paging.LoadState
import com.firebase.ui.firestore.paging.LoadingState
import jp.melnetor.ui.favorite.common.FavoriteAdapter
import app.search.mode.SearchEditMode
import caltario.CaltaRioEvent
import caltario.CaltaRioViewModel
import jp.melnetor.ui.comic.bookshelf.top.ComicBookshelfTopFragment
import jp.melnetor.ui.top.TopActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import start.ApiServerRule
import start.AppHost
import start.texts
import start.waitFor
import java.time.Duration
import java.util.Date

/**
 * The bookshelf tab of the top screen: its three tabs, each list from the stand-in API server,
 * the Firestore stand-in or Room.
 */
@RunWith(RobolectricTestRunner::class)
class BookshelfJobsTest {
    @get:Rule val apiServer = ApiServerRule()
    private val baseUrl get() = apiServer.baseUrl
    /**
     * Both are read anew on each access; the cast to MelnetorComponent gives access to the
     * providers the tests use.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MelnetorApplication
    private val component get() = app.getAppComponent() as MelnetorComponent

    /** The user is created and signed in by the splash screen, as on a first start. */
    @Before
    fun setUp() {
        AppHost().apply { launch(); follow() }
    }

    /**
     * Reads favorite_count straight from the comics API, so the server's count is checked
     * independently of the app.
     */
    private fun favoriteCount(key: String): Int = OkHttpClient().newCall(
        Request.Builder().url(baseUrl + "comic_api/v1/comic_titles/$key").build()
    ).execute().use { JSONObject(it.body!!.string()).getInt("favorite_count") }

    /**
     * single() fails if the shelf holds no fragment of type T or more than one.
     */
    private inline fun <reified T : Fragment> tab(activity: AppCompatActivity): T =
        shelf(activity).childFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * Forces a 1080x1920 layout so the rows are bound before their views or texts are read.
     */
    private fun list(fragment: Fragment): RecyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
        measure(0, 0); layout(0, 0, 1080, 1920)
    }

    /** The top screen, on its bookshelf tab. */
    private fun bookshelf(): AppCompatActivity {
        // Selecting the bottom navigation item queues the fragment switch; idle runs it so the
        // shelf fragment exists when this returns.
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        top.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.bottom_nav_comic_bookshelf
        shadowOf(Looper.getMainLooper()).idle()
        return top
    }

    private fun shelf(activity: AppCompatActivity): ComicBookshelfTopFragment =
        activity.supportFragmentManager.fragments.filterIsInstance<ComicBookshelfTopFragment>().single()

    @Test
    fun bookshelfShowsItsThreeTabs() {
        val activity = bookshelf()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf(R.string.bookshelf_tab_favorite, R.string.bookshelf_tab_purchased, R.string.bookshelf_tab_read).map(activity::getString),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The pager's adapter holds exactly three pages, matching the three tab titles.
        assertEquals(3, shelf(activity).requireView().findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
    }

    @Test
    fun favouritesListTheUsersFirestoreFavourites_editModeDeletesTheChosenOnesThereAndOnTheServer() {
        // Made favourite as the detail screen does: in Firestore and on the server.
        val repository = component.favoriteComicRepositoryProvider.get()
        runBlocking {
            // Saved times are 1000 ms for Harbor Lights and 2000 ms for Paper Moon, so Paper Moon
            // is the later favourite. Each one is also incremented on the server.
            listOf("harbor-lights" to "Harbor Lights", "paper-moon" to "Paper Moon").forEachIndexed { i, (key, title) ->
                repository.saveFavoriteComic(FavoriteComic(key, title, "author", "", Date(1_000L * (i + 1))))
                component.comicsApiProvider.get().updateFavoriteCount(key, "inc")
            }
        }
        // Taken before the screen opens; deleting the favourite must lower it by exactly one.
        val before = favoriteCount("paper-moon")
        val activity = bookshelf()
        val favourites = tab<MelviZoFragment>(activity)
        waitFor { texts(list(favourites), shownOnly = true).containsAll(listOf("Paper Moon", "Harbor Lights")) }
        // The latest favourite first.
        assertEquals(listOf("Paper Moon", "author", "Harbor Lights", "author"), texts(list(favourites), shownOnly = true))

        // The first delete enters edit mode, and idle binds the checkboxes. Row 0, Paper Moon, is
        // then checked, and the second delete applies the removal.
        favourites.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        shadowOf(Looper.getMainLooper()).idle()
        list(favourites).getChildAt(0).findViewById<CheckBox>(R.id.favorite_check_box).performClick()
        favourites.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        waitFor { texts(list(favourites), shownOnly = true) == listOf("Harbor Lights", "author") }
        assertEquals(before - 1, favoriteCount("paper-moon"))
        assertFalse(runBlocking { repository.isFavoriteComic("paper-moon") })
        // The unchecked favourite stays in Firestore.
        assertTrue(runBlocking { repository.isFavoriteComic("harbor-lights") })

        // A failed first page shows no footer row, so the retry after it takes none away.
        val adapter = list(favourites).adapter as FavoriteAdapter<*, *>
        val removed = mutableListOf<Int>()
        // Records where each removed range starts, so any row taken away during the replay below
        // shows up.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removed += positionStart }
        })
        // The handler is reached by reflection, since it is not public. The test replays initial
        // load, error, then initial load again on the adapter.
        val stateChanged = FavoriteAdapter::class.java.getDeclaredMethod("onLoadingStateChanged", LoadingState::class.java)
            .apply { isAccessible = true }
        listOf(LoadingState.LOADING_INITIAL, LoadingState.ERROR, LoadingState.LOADING_INITIAL).forEach { stateChanged.invoke(adapter, it) }
        assertEquals(emptyList<Int>(), removed)
    }

    @Test
    fun readHistoryListsTheComicsReadFromRoom_editModeTakesTheChosenOnesOff() {
        val titles = component.comicTitleDaoProvider.get()
        runBlocking {
            // Times 1000, 2000 and 3000 ms. Iron Garden is inserted with false and must not
            // appear, though it is the latest.
            titles.insert(ComicTitle("harbor-lights", "Harbor Lights", "", null, 1_000L, true))
            titles.insert(ComicTitle("paper-moon", "Paper Moon", "", null, 2_000L, true))
            titles.insert(ComicTitle("iron-garden", "Iron Garden", "", null, 3_000L, false))
        }
        val activity = bookshelf()
        val history = tab<CaltaRioFragment>(activity)
        val recovered = activity.getString(R.string.recover_complete)
        // The latest read first; a title taken off the history stays off.
        waitFor { texts(list(history), shownOnly = true) == listOf("Paper Moon", recovered, "Harbor Lights", recovered) }

        // The same menu item enters edit mode and later applies it; between them, tapping row 0
        // (Paper Moon) checks it.
        history.onOptionsItemSelected(RoboMenuItem(R.id.menu_text))
        shadowOf(Looper.getMainLooper()).idle()
        list(history).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list(history).getChildAt(0).findViewById<CheckBox>(R.id.check_box).isChecked)
        history.onOptionsItemSelected(RoboMenuItem(R.id.menu_text))
        waitFor { texts(list(history), shownOnly = true) == listOf("Harbor Lights", recovered) }
        // The title stays in Room (findByKey is non-null) but is marked hidden from the history.
        assertFalse(runBlocking { titles.findByKey("paper-moon")!!.visibleInHistory })
    }

    @Test
    fun readHistoryAsksForNoNextPageWhileEditingNorAfterItsEnd() {
        val titles = component.comicTitleDaoProvider.get()
        // Twenty-one titles with rising times, so the first page of twenty leaves one for a next
        // page.
        runBlocking { (1..21).forEach { titles.insert(ComicTitle("comic-$it", "Comic $it", "", null, it * 1_000L, true)) } }
        val viewModel = CaltaRioViewModel(component.dispatcherProvider.get(), titles, component.comicUiFactoryProvider.get())
        val states = mutableListOf<LoadState>()
        viewModel.loadingState.observeForever { states += it }
        viewModel.events.dispatch(CaltaRioEvent.Load)
        waitFor { viewModel.caltaRio.value?.size == 20 }

        // In EDIT mode Retry starts nothing: states still holds only the single IDLE recorded
        // before.
        viewModel.mutableMode.value = SearchEditMode.EDIT
        viewModel.events.dispatch(CaltaRioEvent.Retry)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(LoadState.IDLE), states)

        viewModel.mutableMode.value = SearchEditMode.DEFAULT
        // Back in DEFAULT, Retry loads the last title, adding LOADING then IDLE. A further Retry
        // after the end adds nothing, so states stays at three.
        viewModel.events.dispatch(CaltaRioEvent.Retry)
        waitFor { states.size == 3 }
        viewModel.events.dispatch(CaltaRioEvent.Retry)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(LoadState.IDLE, LoadState.LOADING, LoadState.IDLE), states)
    }

    @Test
    fun boughtTabListsTheComicsBoughtFromTheServer_andATapOpensTheDetail() {
        // A coin episode bought as the read flow buys it.
        runBlocking { component.comicsApiProvider.get().readComicEpisode(103, "coin", 50) }
        val activity = bookshelf()
        val bought = tab<PurchasedComicsFragment>(activity)
        waitFor { texts(list(bought), shownOnly = true) == listOf("Harbor Lights") }

        // Moves the main looper's clock forward by 1100 ms and runs the tasks that fall due before
        // the row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        list(bought).getChildAt(0).performClick()
        // Read from the application's shadow rather than the activity's.
        val detail = shadowOf(app).nextStartedActivity
        assertEquals("jp.melnetor.ui.comic.detail.ComicDetailActivity", detail.component!!.className)
        assertEquals("harbor-lights", detail.getStringExtra("comic_key"))
    }
}
