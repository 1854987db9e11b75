/*
 * Runs the comic detail screen with the app started through AppHost. The tests cover the favourite
 * button, a tag link, the tutorial overlay, the help dialog, a server error, the episode sort and
 * the read sheet flow. open builds the activity and waits for its episode list. tap finds a shown
 * text in the open sheet or the activity, scrolls the detail list until the text appears, and
 * clicks its nearest clickable ancestor below the list. viewerIntent pulls the next started
 * activity off Robolectric's queue, so each call consumes one intent. Server state is checked with
 * plain HTTP reads of the title's JSON.
 */
package jp.melnetor.ui.comic.detail

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.comic.ui.ReadEpisodeModel
import app.comicdetail.items.EpisodeItem
import com.xwray.groupie.GroupAdapter
import appprefs.TutorialStoreImpl
import appprefs.UserPreferencesImpl
import jp.melnetor.R
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetDialogFragment
import jp.melnetor.ui.comic.viewer.ComicViewerActivity
import jp.melnetor.ui.tutorial.HollowOutView
import jp.melnetor.ui.tutorial.TutorialDialogFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.ApiServerRule
import start.AppHost
import start.texts
import start.waitFor
import java.time.Duration

/**
 * The comic detail screen, its episode list and the read flow, from the app's start (the user is
 * created by the splash screen) against the stand-in API server.
 */
@RunWith(RobolectricTestRunner::class)
class ComicDetailJobsTest {
    @get:Rule val apiServer = ApiServerRule()
    /**
     * The server's base URL, used by comicJson to read data without going through the app.
     */
    private val baseUrl get() = apiServer.baseUrl
    private lateinit var host: AppHost

    @Before
    fun setUp() {
        host = AppHost()
        host.launch()
        host.follow()
    }

    /**
     * Returns only once the view model's episode list is non-empty, so taps on rows have something
     * to find.
     */
    private fun open(comicKey: String): ActivityController<ComicDetailActivity> {
        val intent = Intent(host.app, ComicDetailActivity::class.java).putExtra("comic_key", comicKey)
        val controller = Robolectric.buildActivity(ComicDetailActivity::class.java, intent).setup()
        waitFor { controller.get().viewModel.episodeDetail.value?.episodeUiModels?.isNotEmpty() == true }
        return controller
    }

    /**
     * Depth-first search in child order that matches only TextViews that are shown and whose text
     * is exactly equal.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the view showing [text], scrolling the detail list to it first when it is a list row. */
    private fun tap(activity: ComicDetailActivity, text: String) {
        // While the read sheet is open, search its dialog window, since its rows are not in the
        // activity's views.
        val root = sheet(activity)?.dialog?.window?.decorView ?: activity.window.decorView
        var view = findText(root, text)
        val list = activity.findViewById<RecyclerView>(R.id.detail_recycler_view)
        var position = 0
        // Scrolls one position at a time and idles the looper so new rows bind, stopping at the
        // text or at the list's end.
        while (view == null && list != null && position < list.adapter!!.itemCount) {
            list.scrollToPosition(position++)
            shadowOf(Looper.getMainLooper()).idle()
            view = findText(root, text)
        }
        // On failure the message lists every text on screen to show what was there instead.
        checkNotNull(view) { "no \"$text\" on screen: ${texts(root)}" }
        // A row is clicked through its list item, as a finger does.
        var target: View = view
        // Climbs to the nearest ancestor with a click listener but stops at the RecyclerView's
        // direct child, which is the row itself.
        while (!target.hasOnClickListeners() && target.parent is View && target.parent !is RecyclerView) {
            target = target.parent as View
        }
        // List taps are debounced for a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        target.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Uses a bare OkHttpClient, without the app's interceptors; use closes the response, and the
     * !! throws on an empty body.
     */
    private fun comicJson(key: String): JSONObject = OkHttpClient().newCall(
        Request.Builder().url(baseUrl + "comic_api/v1/comic_titles/$key").build()
    ).execute().use { JSONObject(it.body!!.string()) }

    /**
     * Returns null when nothing was started since the last call.
     */
    private fun viewerIntent(): Intent? = shadowOf(host.app).nextStartedActivity

    private fun sheet(activity: ComicDetailActivity): ReadCheckBottomSheetDialogFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<ReadCheckBottomSheetDialogFragment>().firstOrNull()

    @Test
    fun detailShowsTheComicItsEpisodesAndTicket_andTheFavouriteIsStoredLocallyAndOnTheServer() {
        val activity = open("harbor-lights").get()
        val screen = texts(activity.window.decorView)
        assertTrue(screen.contains("Harbor Lights"))
        assertTrue(screen.contains("#drama"))
        assertTrue(screen.contains(activity.getString(R.string.recover_complete)))
        assertEquals(listOf(101, 102, 103, 104), activity.viewModel.episodeDetail.value!!.episodeUiModels.map { it.id })

        // The favourite count is read from the server before and after, so the check needs the
        // server to count the tap.
        val before = comicJson("harbor-lights").getInt("favorite_count")
        activity.findViewById<View>(R.id.favorite_button).performClick()
        waitFor { comicJson("harbor-lights").getInt("favorite_count") == before + 1 }
        waitFor { activity.findViewById<View>(R.id.favorite_button).isSelected }

        tap(activity, "#sea")
        // A tag tap starts an activity carrying the tag without its leading #.
        assertEquals("sea", viewerIntent()!!.getStringExtra("comic_tag"))
    }

    @Test
    fun ticketRowShowsTheTutorialOverlayOnce_closedItIsNotShownAgain() {
        // The overlay fragment is found by its "tutorial" tag, and is null once closed.
        fun tutorial(activity: ComicDetailActivity) =
            activity.supportFragmentManager.findFragmentByTag("tutorial") as TutorialDialogFragment?
        val first = open("harbor-lights").get()
        waitFor { tutorial(first)?.dialog?.isShowing == true }
        val overlay = tutorial(first)!!.dialog!!.window!!.decorView
        assertEquals(first.getString(R.string.comic_detail_message), overlay.findViewById<TextView>(R.id.message_text).text.toString())
        // Holes over the ticket icon and the help button.
        assertEquals(2, overlay.findViewById<HollowOutView>(R.id.hollow_out_view).hollowOutList!!.size)

        overlay.findViewById<View>(R.id.close_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(tutorial(first))
        // Closing stores the seen flag, and that flag is why a second open shows no overlay.
        assertTrue(TutorialStoreImpl(host.app).isComicDetailSeen)

        val again = open("harbor-lights").get()
        // Waits 500 ms of main-looper time so a delayed overlay would have appeared before the
        // null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(tutorial(again))
    }

    @Test
    fun helpDialogOpensFromTheTicketRow_andAServerErrorIsShownInADialog() {
        val activity = open("harbor-lights").get()
        activity.findViewById<View>(R.id.help_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ComicDetailFragment>().single()
        // The help dialog is a child of ComicDetailFragment, added with the tag
        // "HelpDialogFragment".
        assertTrue(fragment.childFragmentManager.findFragmentByTag("HelpDialogFragment") is HelpDialogFragment)

        val intent = Intent(host.app, ComicDetailActivity::class.java).putExtra("comic_key", "no-such-comic")
        Robolectric.buildActivity(ComicDetailActivity::class.java, intent).setup()
        fun message() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        waitFor { !message().isNullOrEmpty() }
        // For an unknown key, the server's error text is shown as the alert's message.
        assertEquals("No title no-such-comic", message())
    }

    @Test
    fun episodeListShowsAllEpisodes_andTheSortToggleReversesTheOrder() {
        val activity = open("harbor-lights").get()
        // The episode list is opened by replacing the container directly, with a back stack entry.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, ComicEpisodesFragment::class.java, null)
            .addToBackStack(null).commit()
        waitFor { activity.findViewById<RecyclerView>(R.id.episode_recycler_view)?.adapter?.itemCount == 4 }
        val list = activity.findViewById<RecyclerView>(R.id.episode_recycler_view)
        // Reads titles from the adapter's EpisodeItems, not from views, so rows off screen count
        // too.
        fun order() = (0 until list.adapter!!.itemCount).map {
            ((list.adapter as GroupAdapter<*>).getItem(it) as EpisodeItem).uiModel.title
        }
        assertEquals(listOf("Harbor Lights 1", "Harbor Lights 2", "Harbor Lights 3", "Harbor Lights 4"), order())

        val episodes = activity.supportFragmentManager.fragments.filterIsInstance<ComicEpisodesFragment>().single()
        androidx.databinding.DataBindingUtil.getBinding<app.databinding.ComicEpisodesBindingBase>(episodes.requireView())!!
            .sortToggleText.performClick()
        // The toggle reverses the order; waiting for the new first title shows that the list has
        // refreshed.
        waitFor { order().firstOrNull() == "Harbor Lights 4" }
        assertEquals(listOf("Harbor Lights 4", "Harbor Lights 3", "Harbor Lights 2", "Harbor Lights 1"), order())
    }

    @Test
    fun readFlow_freeOpensAtOnce_coinIsChosenOnTheSheet_thenTheTooPricyOneOffersCoins() {
        val activity = open("harbor-lights").get()
        tap(activity, "Harbor Lights 1")
        val free = viewerIntent()!!
        assertEquals(ComicViewerActivity::class.java.name, free.component!!.className)
        // A free episode starts the viewer directly with no sheet and no price.
        assertEquals(ReadEpisodeModel("harbor-lights", 101, "free", null), free.getSerializableExtra("read_model"))

        tap(activity, "Harbor Lights 3")
        assertNotNull(sheet(activity))
        // Episode 3 is paid, so it opens the sheet and starts no activity.
        assertNull(viewerIntent())
        tap(activity, activity.getString(R.string.read_coin, 50))
        waitFor { sheet(activity) == null }
        // The chosen coin row sends the price, 50, in the read model.
        assertEquals(ReadEpisodeModel("harbor-lights", 103, "coin", 50), viewerIntent()!!.getSerializableExtra("read_model"))

        // With fewer coins than the price, the coin screen is offered instead of the viewer.
        UserPreferencesImpl(host.app).setPurchasedCoins(10)
        tap(activity, "Harbor Lights 3")
        tap(activity, activity.getString(R.string.read_coin, 50))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.message_lack_of_coin), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Its positive button starts the coin purchase screen rather than the viewer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("jp.melnetor.ui.coin.PurchaseCoinActivity", viewerIntent()!!.component!!.className)
    }

    @Test
    fun readFlow_aTicketEpisodeOffersTheTicket_andAWatchedVideoOpensItAsAMovieRead() {
        val activity = open("harbor-lights").get()
        tap(activity, "Harbor Lights 2")
        // The sheet's rows appear asynchronously, so the test waits for the video row before
        // checking the ticket row.
        waitFor { sheet(activity)?.dialog?.window?.decorView?.let { findText(it, activity.getString(R.string.read_watch_cm)) } != null }
        assertNotNull(findText(sheet(activity)!!.dialog!!.window!!.decorView, activity.getString(R.string.read_ticket)))

        tap(activity, activity.getString(R.string.read_watch_cm))
        // The assertion inside the lambda runs as soon as an intent appears, so a wrong model
        // fails at once instead of waiting out the timeout.
        waitFor { viewerIntent()?.also { intent ->
            assertEquals(ReadEpisodeModel("harbor-lights", 102, "movie", null), intent.getSerializableExtra("read_model"))
        } != null }
    }

    companion object {
        private val EPISODE = Regex("Harbor Lights \\d")
    }
}
