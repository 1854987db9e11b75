/*
 * Runs ComicViewerActivity under Robolectric after AppHost's start. Each test opens the viewer
 * with a ReadEpisodeModel in the READ_MODEL extra. open waits up to eight seconds for the pager's
 * adapter, which only appears once the episode has loaded. startedIntent waits for a started
 * activity before consuming it. The tests cover the page list, the limits of tap navigation, the
 * neighbouring episodes, the comments, a refused read, the announcement banner, the last page's
 * event and favourite toggle, and the ad page's review prompt. tearDown clears the screen-capture
 * system property so that it cannot carry over into later tests.
 */
package jp.melnetor.ui.comic.viewer

import android.content.Intent
import android.os.Looper
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import app.comic.ui.ReadEpisodeModel
import jp.melnetor.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import read.ReadError
import start.ApiServerRule
import start.AppHost
import start.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ComicViewerActivityTest {
    @get:Rule val apiServer = ApiServerRule()
    private lateinit var host: AppHost

    @Before
    fun setUp() {
        host = AppHost()
        host.launch()
        host.follow()
    }

    @After
    fun tearDown() {
        System.clearProperty("melnetor.disableScreenCaptureOnViewer")
    }

    private fun open(model: ReadEpisodeModel): ComicViewerActivity {
        val intent = Intent(host.app, ComicViewerActivity::class.java).putExtra(ComicViewerActivity.READ_MODEL, model)
        val activity = Robolectric.buildActivity(ComicViewerActivity::class.java, intent).setup().get()
        // The adapter being set marks the end of loading, and every test reads pages and titles
        // only after this point.
        waitFor(Duration.ofSeconds(8)) { activity.findViewById<ViewPager2>(R.id.pager).adapter != null }
        return activity
    }

    private fun startedIntent(): Intent? {
        // Peeks first so the wait does not consume the intent, then takes it.
        waitFor(Duration.ofSeconds(8)) { shadowOf(host.app).peekNextStartedActivity() != null }
        return shadowOf(host.app).nextStartedActivity
    }

    @Test
    fun opensTheEpisodeThatTheReadFlowHandsOverAndShowsItsPages() {
        // The property is set before open so that the activity can read it at creation; the window
        // is then expected to carry FLAG_SECURE.
        System.setProperty("melnetor.disableScreenCaptureOnViewer", "true")
        val activity = open(ReadEpisodeModel("paper-moon", 202, "free", null))
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        // Three pages of the story, then the ad, recommendation and last pages.
        assertEquals(6, pager.adapter!!.itemCount)
        assertEquals(activity.viewModel.episodeDetail.value!!.episodeTitle,
            activity.findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar).title)
        // The bitwise and with FLAG_SECURE is non-zero only when that flag is set on the window.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }

    @Test
    fun pageMovesStopAtTheFirstAndTheLastPage() {
        val activity = open(ReadEpisodeModel("paper-moon", 201, "free", null))
        val vm = activity.viewModel
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        val last = pager.adapter!!.itemCount - 1
        // A comic page binding's taps: left moves on (right-to-left reading), right moves back.
        val binding = androidx.databinding.DataBindingUtil.inflate<ui.viewer.ViewerPageImageBindingBase>(
            activity.layoutInflater, R.layout.fragment_comic_viewer_comic_page, null, false)
        binding.lifecycleOwner = activity
        binding.setViewModel(vm)
        binding.executePendingBindings()
        val image = binding.pageImage
        image.layout(0, 0, 300, 400)
        fun tap(x: Float) {
            // Each tap is at y 200. An x of 50, 150 or 250 falls in the left, centre or right
            // third of the 300-pixel-wide image, and idling applies the resulting page change.
            ViewerPageTapListener(3, image).onViewTap(image, x, 200f)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A right tap on page 0 has nothing to move back to, so the pager stays at 0.
        tap(250f)
        assertEquals(0, pager.currentItem)
        tap(50f)
        assertEquals(1, pager.currentItem)
        // Jumping without animation and then idling lets the view model's currentPage follow the
        // pager.
        pager.setCurrentItem(last, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(last, vm.currentPage.value)
        // On the last page a left tap cannot move on, while a right tap goes back one page.
        tap(50f)
        assertEquals(last, pager.currentItem)
        tap(250f)
        assertEquals(last - 1, pager.currentItem)
        // A centre tap hides the toolbar and the footer, and the next one shows them again.
        tap(150f)
        assertEquals(false, vm.prevEnabled.value)
        tap(150f)
        assertEquals(true, vm.nextEnabled.value)
    }

    @Test
    fun nextAndPreviousButtonsOpenTheNeighbouringEpisodes() {
        open(ReadEpisodeModel("paper-moon", 201, "free", null))
            .findViewById<android.view.View>(R.id.next_button).performClick()
        // The next button must start another viewer for episode 202 of the same comic, with the
        // remaining fields unchanged.
        val next = startedIntent()!!.getSerializableExtra(ComicViewerActivity.READ_MODEL) as ReadEpisodeModel
        assertEquals(ReadEpisodeModel("paper-moon", 202, "free", null), next)
        open(ReadEpisodeModel("paper-moon", 202, "free", null))
            .findViewById<android.view.View>(R.id.previous_button).performClick()
        val previous = startedIntent()!!.getSerializableExtra(ComicViewerActivity.READ_MODEL) as ReadEpisodeModel
        assertEquals(ReadEpisodeModel("paper-moon", 201, "free", null), previous)
    }

    @Test
    fun theEpisodeButtonOpensTheEpisodesComments() {
        val activity = open(ReadEpisodeModel("paper-moon", 201, "free", null))
        activity.findViewById<android.view.View>(R.id.episode_button).performClick()
        val intent = startedIntent()!!
        assertEquals("jp.melnetor.ui.comic.comments.ComicCommentsActivity", intent.component!!.className)
        // The episode id travels as an int extra, and the default of 0 for a missing extra would
        // fail this check.
        assertEquals(201, intent.getIntExtra("episode_id", 0))
    }

    @Test
    fun aRefusedReadEndsTheViewerWithTheErrorForTheDetail() {
        val intent = Intent(host.app, ComicViewerActivity::class.java)
            .putExtra(ComicViewerActivity.READ_MODEL, ReadEpisodeModel("harbor-lights", 103, "coin", 5000))
        val activity = Robolectric.buildActivity(ComicViewerActivity::class.java, intent).setup().get()
        waitFor(Duration.ofSeconds(8)) { host.latestDialog() != null }
        // Confirming the dialog finishes the activity and leaves ReadError.Reload under READ_ERROR
        // in its result, for the detail screen to act on.
        host.latestDialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(ReadError.Reload, shadowOf(activity).resultIntent.getSerializableExtra("READ_ERROR"))
    }

    @Test
    fun theAnnouncementPageShowsTheLeadBannerWhoseTapOpensItsLink() {
        val activity = open(ReadEpisodeModel("iron-garden", 301, "free", null))
        val pages = activity.viewModel.pageItems.value!!
        // The announcement page must come right after the ad page in the page list.
        val index = pages.indexOf(ComicViewerPage.AnnouncePage)
        assertEquals(ComicViewerPage.AdPage, pages[index - 1])
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        pager.setCurrentItem(index, false)
        // Waits until the pager has created the announce fragment's view, since ViewPager2 creates
        // page fragments only when they are needed.
        waitFor(Duration.ofSeconds(8)) { activity.supportFragmentManager.fragments.any { it is jp.melnetor.ui.comic.viewer.pages.ComicViewerAnnounceFragment && it.view != null } }
        val banner = activity.supportFragmentManager.fragments
            .first { it is jp.melnetor.ui.comic.viewer.pages.ComicViewerAnnounceFragment }.requireView()
        // A tap on the fragment's root view must start an ACTION_VIEW intent for the lead link.
        banner.performClick()
        val intent = startedIntent()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://lead.example/iron-garden/2", intent.dataString)
    }

    /**
     * The reified T lets the wait check the fragment type at runtime. Waiting for the fragment to
     * be resumed ensures that its onResume work has already run.
     */
    private inline fun <reified T : androidx.fragment.app.Fragment> showPage(activity: ComicViewerActivity, page: ComicViewerPage): T {
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        pager.setCurrentItem(activity.viewModel.pageItems.value!!.indexOf(page), false)
        waitFor(Duration.ofSeconds(8)) { activity.supportFragmentManager.fragments.any { it is T && it.isResumed } }
        return activity.supportFragmentManager.fragments.first { it is T } as T
    }

    @Test
    fun theLastPageSendsTheFirstBookReadEvent() {
        // The preferences are read directly to check the flag that the last page sets.
        val prefs = appprefs.UserPreferencesImpl(host.app)
        val activity = open(ReadEpisodeModel("paper-moon", 201, "free", null))
        showPage<jp.melnetor.ui.comic.viewer.pages.ComicViewerLastPageFragment>(activity, ComicViewerPage.LastPage)
        // Once the last page has been resumed, the first-book-read event must be marked as sent.
        assertTrue(prefs.isFirstBookReadSent)
    }

    @Test
    fun theLastPageShowsTheNextEpisodeCardAndTogglesTheFavourite() {
        val activity = open(ReadEpisodeModel("paper-moon", 201, "free", null))
        val page = showPage<jp.melnetor.ui.comic.viewer.pages.ComicViewerLastPageFragment>(activity, ComicViewerPage.LastPage)
        val binding = androidx.databinding.DataBindingUtil.getBinding<ui.viewer.ComicLastPageBinding>(page.requireView())!!
        shadowOf(Looper.getMainLooper()).idle()
        // The card must show the next episode's title and its number for episode 201 of
        // paper-moon.
        assertEquals(android.view.View.VISIBLE, binding.rootLayout.visibility)
        assertEquals("Paper Moon 2", binding.mTitleText.text.toString())
        assertEquals("2", binding.mSubtitleText.text.toString())
        assertTrue(binding.nextButton.isEnabled)

        // The favourites repository is checked together with the button's selected state, so that
        // the view and the stored value must agree.
        val favorites = (host.app as jp.melnetor.MelnetorApplication).getAppComponent()
            .let { it as app.di2.MelnetorComponent }.favoriteComicRepositoryProvider.get()
        assertEquals(false, binding.shareButton.isSelected)
        binding.shareButton.performClick()
        // The first click makes the comic a favourite. Waiting for the view model's scopeJob to
        // end keeps the second click from overlapping the first save.
        waitFor(Duration.ofSeconds(8)) { binding.shareButton.isSelected && kotlinx.coroutines.runBlocking { favorites.isFavoriteComic("paper-moon") } }
        waitFor(Duration.ofSeconds(8)) { activity.viewModel.scopeJob?.isActive == false }
        // The second click removes the favourite again, in both the view and the repository.
        binding.shareButton.performClick()
        waitFor(Duration.ofSeconds(8)) { !binding.shareButton.isSelected && !kotlinx.coroutines.runBlocking { favorites.isFavoriteComic("paper-moon") } }
    }

    @Test
    fun theAdPageAsksForAReviewOnceEnoughEpisodesWereRead() {
        val tickets = appprefs.TicketStoreImpl(host.app)
        // With 10 tickets already used, the ad page must ask for a review. Its negative button
        // then records exactly one shown prompt.
        tickets.ticketUsedCount = 10
        val activity = open(ReadEpisodeModel("paper-moon", 201, "free", null))
        showPage<jp.melnetor.ui.comic.viewer.pages.ComicViewerAdFragment>(activity, ComicViewerPage.AdPage)
        val dialog = host.latestDialog()!!
        assertTrue(dialog.isShowing)
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, tickets.reviewRequestDialogShownCount)
    }

    @Test
    fun theReviewButtonWithoutAStoreAppLeavesTheViewerOpen() {
        appprefs.TicketStoreImpl(host.app).ticketUsedCount = 10
        val activity = open(ReadEpisodeModel("paper-moon", 201, "free", null))
        showPage<jp.melnetor.ui.comic.viewer.pages.ComicViewerAdFragment>(activity, ComicViewerPage.AdPage)
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // happens without a store app. The viewer must stay open all the same.
        shadowOf(host.app).checkActivities(true)
        host.latestDialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!activity.isFinishing)
    }
}
