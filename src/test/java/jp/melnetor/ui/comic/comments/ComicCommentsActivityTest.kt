/*
 * Drives the comment list, like, report, guideline dialog and send screens under Robolectric,
 * starting from the comic viewer so that the comments activity gets the intent the viewer builds.
 * Each test boots the app through AppHost and opens the comments through openComments. It then
 * reads rows from the PaginationAdapter's contentSection and from row bindings that are laid out
 * on demand. Server data is changed directly through Retrofit APIs taken from the app's own
 * component, so the screen has to reload (refresh, retry, sort change) before the change shows.
 * Loading is asynchronous, so every check polls with waitFor for up to twenty seconds.
 */
package jp.melnetor.ui.comic.comments

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.ComicCommentApi
import api.NicknameApi
import app.comic.listeners.CommentItem
import app.comic.ui.ReadEpisodeModel
import app.di2.MelnetorComponent
import app.paging.PaginationAdapter
import appprefs.UserPreferencesImpl
import com.xwray.groupie.viewbinding.GroupieViewHolder
import jp.melnetor.MelnetorApplication
import jp.melnetor.R
import jp.melnetor.data.db.ComicDatabase
import jp.melnetor.ui.comic.viewer.ComicViewerActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import start.ApiServerRule
import start.AppHost
import start.waitFor
import java.time.Duration

/** The comment screens, opened from the viewer's comment link, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ComicCommentsActivityTest {
    @get:Rule val apiServer = ApiServerRule()
    private lateinit var host: AppHost
    /**
     * Read from the running application on each access, so it works only after setUp has launched
     * host; the casts throw if the application or its component has another type.
     */
    private val component get() = (host.app as MelnetorApplication).getAppComponent() as MelnetorComponent
    /**
     * A new ComicCommentApi on each access, built from the app's own Retrofit client, so posts and
     * likes made by the test go through the same client the screens use.
     */
    private val api get() = component.apiClientProvider.get().create(ComicCommentApi::class.java)

    @Before
    fun setUp() {
        host = AppHost()
        // The app is launched and followed before any test builds an activity; openComments relies
        // on host.app and the component being ready.
        host.launch()
        host.follow()
    }

    /** Opens episode 101 in the viewer and follows its comment link. */
    private fun openComments(count: Int = 2): ComicCommentsActivity {
        // Episode 101 of harbor-lights as a free read with no coin price, so the viewer opens it
        // without the read sheet.
        val read = Intent(host.app, ComicViewerActivity::class.java)
            .putExtra(ComicViewerActivity.READ_MODEL, ReadEpisodeModel("harbor-lights", 101, "free", null))
        val viewer = Robolectric.buildActivity(ComicViewerActivity::class.java, read).setup().get()
        // The comment button is clicked only after the pager has an adapter, which marks the
        // episode as loaded.
        waitFor(Duration.ofSeconds(20)) { viewer.findViewById<ViewPager2>(R.id.pager).adapter != null }
        // Clears earlier started activities so that nextStartedIntent returns the one fired by the
        // click below and not one left from launch or the viewer.
        shadowOf(host.app).clearNextStartedActivities()
        viewer.findViewById<View>(R.id.episode_button).performClick()
        // The comments activity is built from the intent the viewer fired, so its extras are
        // exactly the ones the viewer sets.
        val activity = Robolectric.buildActivity(ComicCommentsActivity::class.java, host.nextStartedIntent()).setup().get()
        // The default of 2 is the number of comments the server holds for episode 101; a test that
        // posts ten more passes 10, the size of the first page out of 12.
        waitFor(Duration.ofSeconds(20)) { rows(activity).size == count }
        return activity
    }

    private fun list(activity: ComicCommentsActivity) = activity.findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Reads only the content section, and its items rather than adapter positions, so any other
     * rows the adapter shows are not counted; the cast throws if the section holds a non-comment
     * item.
     */
    private fun rows(activity: ComicCommentsActivity): List<CommentItem> {
        val section = (list(activity).adapter as PaginationAdapter).contentSection
        return (0 until section.itemCount).map { section.getItem(it) as CommentItem }
    }

    /**
     * Forces a measure and layout at 480 by 800 so RecyclerView creates view holders; without a
     * layout pass findViewHolderForAdapterPosition returns null. Callers fetch the binding again
     * after each change because a rebind can hand the row a different holder.
     */
    private fun rowBinding(activity: ComicCommentsActivity, position: Int): app.comments.CommentBaseBinding {
        val recycler = list(activity)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 800)
        @Suppress("UNCHECKED_CAST")
        return (recycler.findViewHolderForAdapterPosition(position) as GroupieViewHolder<app.comments.CommentBaseBinding>).binding
    }

    /**
     * Throws NoSuchElementException if the list fragment is not attached.
     */
    private fun fragment(activity: ComicCommentsActivity) =
        activity.supportFragmentManager.fragments.first { it is ComicCommentsFragment } as ComicCommentsFragment

    @Test
    fun theListShowsMostLikedFirstSortsByNewestAndRefreshes() {
        val activity = openComments()
        assertEquals(listOf("The last page made me cry.", "Beautiful sea drawings."), rows(activity).map { it.uiModel.body })
        // The sort title is taken as the header's second child, so this lookup follows the header
        // layout's child order.
        val sortTitle = activity.findViewById<View>(R.id.comments_header).let { (it as android.view.ViewGroup).getChildAt(1) as TextView }
        assertEquals("いいね順", sortTitle.text.toString())

        // The sort is chosen through the popup menu the title opens, just as a user picks it,
        // instead of calling the view model.
        sortTitle.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        popup.menu.performIdentifierAction(R.id.action_new, 0)
        // Both conditions are awaited because the title can change before the reloaded rows
        // arrive.
        waitFor(Duration.ofSeconds(20)) { sortTitle.text.toString() == "新着順" && rows(activity).firstOrNull()?.uiModel?.body == "Beautiful sea drawings." }

        // A comment posted meanwhile shows after a pull to refresh.
        runBlocking {
            // A nickname is set first because the server refuses a comment from a user without
            // one, as the send test shows.
            component.apiClientProvider.get().create(NicknameApi::class.java).updateNickname("heron")
            api.postComment(101, "Fresh from the harbour.")
        }
        // The list fragment's root is a data binding root; the !! fails if the fragment is not
        // inflated through data binding.
        val binding = androidx.databinding.DataBindingUtil.getBinding<app.comments.CommentListBinding>(fragment(activity).requireView())!!
        // Calls the refresh listener directly instead of simulating a swipe gesture.
        binding.refreshAction.onRefresh()
        waitFor(Duration.ofSeconds(20)) { rows(activity).size == 3 }
        // The new comment comes first because the newest-first sort chosen above is kept across
        // the refresh, and the header count becomes 3.
        assertEquals("Fresh from the harbour.", rows(activity)[0].uiModel.body)
        assertEquals("3件のコメント", binding.commentCountText.text.toString())
    }

    @Test
    fun aLikeIsSentRememberedAndShownAndAReportAsksFirst() {
        val activity = openComments()
        // Row 1 is the second comment in most-liked order.
        val row = rowBinding(activity, 1)
        val id = rows(activity)[1].uiModel.id
        // The like state of a row is shown as the selected state of its dateText view, and its
        // like count as that view's text.
        assertFalse(row.dateText.isSelected)
        row.dateText.performClick()
        waitFor(Duration.ofSeconds(20)) { rowBinding(activity, 1).dateText.isSelected }
        // That comment starts with one like on the server, so a successful like shows 2.
        assertEquals("2", rowBinding(activity, 1).dateText.text.toString())
        waitFor(Duration.ofSeconds(20)) {
            // getLikedCommentIds returns those of the given ids that are stored as liked, so this
            // passes once the like is written to the Room table.
            runBlocking { ComicDatabase.getInstance(host.app).commentLikeRepository().getLikedCommentIds(arrayListOf(id)) } == listOf(id)
        }
        // The server counts the like as well, so the 2 is not only local.
        assertEquals(2, runBlocking { api.findComicEpisodeComments(101, "like", null) }.comments.first { it.id == id }.likeCount)

        // Tapping ratingText on row 0 opens a confirmation, and no report is sent until its
        // positive button is pressed.
        rowBinding(activity, 0).ratingText.performClick()
        val dialog = host.latestDialog()!!
        assertEquals("このコメントを通報しますか？", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The view model clears progress when the report finishes, so the snackbar text is read
        // only after that.
        waitFor(Duration.ofSeconds(20)) { fragment(activity).viewModel.progress.value == false }
        val snackbar = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("通報しました", snackbar.text.toString())
    }

    @Test
    fun aLikeStaysOnItsRowWhenTheNextPageLoads() {
        // Ten extra comments plus the two already there make 12, more than the ten rows of a first
        // page.
        runBlocking {
            component.apiClientProvider.get().create(NicknameApi::class.java).updateNickname("heron")
            repeat(10) { api.postComment(101, "comment $it") }
        }
        val activity = openComments(10)
        val id = rows(activity)[1].uiModel.id
        rowBinding(activity, 1).dateText.performClick()
        waitFor(Duration.ofSeconds(20)) { rows(activity)[1].uiModel.isLiked }
        // RetryAction loads the next page here, adding the last two comments.
        fragment(activity).viewModel.actions.value = CommentsAction.RetryAction
        waitFor(Duration.ofSeconds(20)) { rows(activity).size == 12 }
        // The row is found by id rather than by position, so the check tests that the like
        // survives the merge of the second page wherever the row lands.
        assertTrue(rows(activity).first { it.uiModel.id == id }.uiModel.isLiked)
    }

    private fun guideline(activity: ComicCommentsActivity): ComicCommentGuidelineFragment {
        // The guideline dialog is a child fragment of the list fragment, so it is looked up in
        // that fragment's childFragmentManager and awaited until its dialog shows.
        activity.findViewById<View>(R.id.send_comment).performClick()
        waitFor(Duration.ofSeconds(20)) { fragment(activity).childFragmentManager.fragments.any { it is ComicCommentGuidelineFragment && it.dialog?.isShowing == true } }
        return fragment(activity).childFragmentManager.fragments.first { it is ComicCommentGuidelineFragment } as ComicCommentGuidelineFragment
    }

    @Test
    fun theGuidelineShowsItsPageReloadsAndClosesWithoutAgreement() {
        val activity = openComments()
        val dialog = guideline(activity).dialog!!
        val web = findWebView(dialog.window!!.decorView as android.view.ViewGroup)!!
        // The dialog's WebView is pointed at the comment guideline address from WebUrl.
        assertEquals(app.reward.WebUrl().commentGuideline, shadowOf(web).lastLoadedUrl)
        dialog.findViewById<View>(R.id.reload_button).performClick()
        // The reload button reloads the same WebView once, not a new page load.
        assertEquals(1, shadowOf(web).reloadInvocations)
        dialog.findViewById<View>(R.id.disagree_button).performClick()
        // Disagreeing removes the dialog, leaves the agreement flag unset and does not open the
        // send screen.
        waitFor(Duration.ofSeconds(20)) { fragment(activity).childFragmentManager.fragments.none { it is ComicCommentGuidelineFragment } }
        assertFalse(UserPreferencesImpl(host.app).isCommentGuidelineAgreed)
        assertTrue(activity.supportFragmentManager.fragments.none { it is ComicCommentSendFragment })
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null if the tree
     * holds none.
     */
    private fun findWebView(group: android.view.ViewGroup): WebView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is WebView) return child
            if (child is android.view.ViewGroup) findWebView(child)?.let { return it }
        }
        return null
    }

    @Test
    fun sendingNeedsANicknameAndTheGuidelineOnceThenPostsRemembersAndLists() {
        val activity = openComments()
        val dialog = guideline(activity).dialog!!
        val web = findWebView(dialog.window!!.decorView as android.view.ViewGroup)!!
        val agree = dialog.findViewById<View>(R.id.agree_button)
        // The agree button stays disabled until the page has finished loading.
        assertFalse(agree.isEnabled)
        // The platform tells the page's client that the page has loaded.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        // Runs the main-looper work that onPageFinished posted, so the button is enabled before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(agree.isEnabled)
        agree.performClick()
        // Agreeing stores the flag and opens ComicCommentSendFragment; the test waits until it is
        // resumed before using its views.
        waitFor(Duration.ofSeconds(20)) { activity.supportFragmentManager.fragments.any { it is ComicCommentSendFragment && it.isResumed } }
        assertTrue(UserPreferencesImpl(host.app).isCommentGuidelineAgreed)
        val send = activity.supportFragmentManager.fragments.first { it is ComicCommentSendFragment } as ComicCommentSendFragment
        val view = send.requireView()
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)

        // Without a nickname the server refuses, and the nickname button opens the nickname screen.
        view.findViewById<android.widget.EditText>(R.id.comment_edit_text).setText("Lovely ending.")
        // Sending goes through the toolbar's send menu item, as the user's tap does.
        toolbar.menu.performIdentifierAction(R.id.action_comment_send, 0)
        // The dialog text is the server's refusal message, shown as it is.
        waitFor(Duration.ofSeconds(20)) { host.latestDialog()?.let { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Set a nickname first" } == true }
        assertEquals("Set a nickname first", host.latestDialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        host.latestDialog()!!.dismiss()
        shadowOf(host.app).clearNextStartedActivities()
        // With no nickname, the send screen's button starts the nickname screen, checked here by
        // class name.
        view.findViewById<View>(R.id.send_comment_button).performClick()
        assertEquals("jp.melnetor.ui.mypage.nickname.MyPageNicknameActivity", shadowOf(host.app).nextStartedActivity.component!!.className)

        // With a nickname set on the server, the next send passes that check and only the text is
        // judged.
        runBlocking { component.apiClientProvider.get().create(NicknameApi::class.java).updateNickname("heron") }
        // An empty comment is not sent.
        view.findViewById<android.widget.EditText>(R.id.comment_edit_text).setText("  ")
        toolbar.menu.performIdentifierAction(R.id.action_comment_send, 0)
        // The blank text reaches the server check, and its length rule comes back as the dialog
        // message.
        waitFor(Duration.ofSeconds(20)) { host.latestDialog()?.let { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == "A comment has 1 to 500 characters." } == true }
        assertEquals("A comment has 1 to 500 characters.", host.latestDialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        host.latestDialog()!!.dismiss()

        view.findViewById<android.widget.EditText>(R.id.comment_edit_text).setText("Lovely ending.")
        toolbar.menu.performIdentifierAction(R.id.action_comment_send, 0)
        // A successful send closes the send fragment.
        waitFor(Duration.ofSeconds(20)) { activity.supportFragmentManager.fragments.none { it is ComicCommentSendFragment } }
        val list = fragment(activity)
        // LiveData delivers only to an active observer, so observeForever is attached before
        // polling for hasPostedComment to turn true.
        assertEquals(true, list.viewModel.hasPostedComment.let { live -> var v: Boolean? = null; live.observeForever { v = it }; waitFor(Duration.ofSeconds(20)) { v == true }; v })
        // Switching to the newest-first order puts the comment just posted at the top.
        list.viewModel.actions.value = CommentsAction.ChangeSortTypeAction(ComicCommentsViewModel.CommentOrder.NEW)
        waitFor(Duration.ofSeconds(20)) { rows(activity).firstOrNull()?.uiModel?.body == "Lovely ending." }
        assertEquals("heron", rows(activity)[0].uiModel.nickname)
    }
}
