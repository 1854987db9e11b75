/*
 * Tests ComicViewerViewModel directly, without the viewer activity, after AppHost's start has
 * created and signed in the user. viewModel builds it through the component's viewer presenter
 * factory, scoped to the activity that the start opened. load runs FindEpisodeDetailCoroutine to
 * completion with runBlocking before any assertion reads LiveData. seen attaches an observer so
 * that values computed only while observed get filled. The local waitFor polls the main looper for
 * up to five seconds and returns the first non-null value, or null when time runs out.
 */
package jp.melnetor.ui.comic.viewer

import android.graphics.Bitmap
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.comic.ui.ReadEpisodeModel
import app.comic.viewer.FindEpisodeDetailCoroutine
import app.di2.MelnetorComponent
import appprefs.UserPreferencesImpl
import com.bumptech.glide.Glide
import jp.melnetor.MelnetorApplication
import jp.melnetor.data.db.ComicDatabase
import kotlinx.coroutines.runBlocking
import model.PageImageModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import read.ReadError
import start.ApiServerRule
import start.AppHost
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ComicViewerTest {
    @get:Rule val apiServer = ApiServerRule()
    private lateinit var host: AppHost
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        host = AppHost()
        // The app's start creates the user on the server and signs in.
        host.launch()
        // follow returns the controller of the activity the start opened, and every view model
        // here is scoped to that activity.
        activity = host.follow()!!.get() as FragmentActivity
    }

    private val prefs get() = UserPreferencesImpl(host.app)

    private fun viewModel(model: ReadEpisodeModel): ComicViewerViewModel {
        val component = (host.app as MelnetorApplication).getAppComponent() as MelnetorComponent
        val factory = MelnetorComponent.newComicViewerPresenter(component).create(model, activity)
        return ViewModelProvider(activity, factory)[ComicViewerViewModel::class.java]
    }

    /** The value as an observer of the screen sees it. */
    private fun <T> LiveData<T>.seen(): T? {
        // An empty observer activates LiveData that only computes its value while it is observed.
        observeForever {}
        return value
    }

    private fun <T> waitFor(value: () -> T?): T? {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Only a non-null value ends the wait, so a Boolean flag must be mapped to null while
            // it is false, as takeIf does below.
            value()?.let { return it }
        }
        return null
    }

    private fun load(model: ReadEpisodeModel): ComicViewerViewModel =
        viewModel(model).also { runBlocking { FindEpisodeDetailCoroutine(it).run() } }

    @Test
    fun readsTheEpisodeOnTheServerAndShowsItsPagesThenThePagesAfterTheStory() {
        val coins = prefs.purchasedCoins
        val vm = load(ReadEpisodeModel("harbor-lights", 103, "coin", 50))

        val pages = vm.pageItems.value!!
        // Episode 103 gives four story pages, then the ad, recommendation and last pages, compared
        // here by class.
        assertEquals(List(4) { ComicViewerPage.ComicPage::class.java } +
            listOf(ComicViewerPage.AdPage::class.java, ComicViewerPage.RecommendationPage::class.java,
                ComicViewerPage.LastPage::class.java), pages.map { it.javaClass })
        // The page count that observers see must match the length of the page list.
        assertEquals(pages.size, vm.pageCount.seen())
        val detail = vm.episodeDetail.value!!
        assertEquals(104, detail.nextEpisode!!.id)
        assertEquals(102, detail.prevEpisode!!.id)
        // The next episode is not out yet; the previous one is.
        assertEquals(false, vm.busyFlagLive.seen())
        assertEquals(true, vm.toggleFlagLive.seen())
        // The coins were paid on the server, and the app holds the balance it answered.
        assertEquals(coins - 50, prefs.purchasedCoins)
        // Marked read on this device, and the read history is to be refreshed.
        assertNotNull(waitFor { vm.refreshManager.unlocked.takeIf { it } })
        // The episode's history row must show it as purchased after the coin read.
        val history = runBlocking { ComicDatabase.getInstance(host.app).comicEpisodeRepository().getByEpisodeId(103) }
        assertTrue(history!!.purchased)
    }

    @Test
    fun aReadTheServerRefusesEndsWithTheErrorForTheCaller() {
        val vm = viewModel(ReadEpisodeModel("harbor-lights", 103, "coin", 9999))
        val events = ArrayList<ComicViewerState>()
        vm.messageEventLive.observeForever { events.add(it) }
        runBlocking { FindEpisodeDetailCoroutine(vm).run() }

        // Exactly one event is expected; single fails when there are none or several.
        val error = events.single() as ComicViewerState.ReadCheckError
        assertEquals(ReadError.Reload, error.readError)
        // No pages and a loading flag of false show that the refused read stopped before any page
        // was built.
        assertNull(vm.pageItems.value)
        assertFalse(vm.isLoading.value!!)
    }

    @Test
    fun pageImagesAreFetchedWithGlideAndDecryptedWithTheEpisodesKey() {
        val vm = load(ReadEpisodeModel("paper-moon", 201, "free", null))
        // Index 1 is the second story page.
        val url = (vm.pageItems.value!![1] as ComicViewerPage.ComicPage).url
        val key = vm.reversedCode.seen()!!
        var bitmap: Bitmap? = null
        // The blocking get runs on a separate thread, so that this thread can keep idling the main
        // looper until the load ends.
        val loader = thread {
            bitmap = Glide.with(host.app).asBitmap().load(PageImageModel(url, key)).submit()
                .get(10, TimeUnit.SECONDS)
        }
        while (loader.isAlive) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertNotNull(bitmap)
        // The second page is the server's second colour.
        assertEquals(0xFFC9E4F5.toInt(), bitmap!!.getPixel(10, 10))
    }
}
