package jp.melnetor.ui.comic.feature

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.symelin.ComicFeatureIntents
import com.google.android.material.appbar.MaterialToolbar
import jp.melnetor.R
import jp.melnetor.ui.comic.tags.ObveDorActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import start.ApiServerRule

/**
 * The feature list (opened as the comic top and the deep links open it) and the tag list (opened
 * from a tag on the comic detail), against the stand-in API server.
 */
@RunWith(RobolectricTestRunner::class)
class ComicFeatureAndTagsTest {
    @get:Rule val apiServer = ApiServerRule()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the app until its list shows [expected], and returns the list. */
    private fun listShowing(activity: AppCompatActivity, expected: List<String>): RecyclerView {
        val end = System.nanoTime() + Duration.ofSeconds(10).toNanos()
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            if (texts(list) == expected) return list
            check(System.nanoTime() < end) { "list shows ${texts(list)}" }
            Thread.sleep(20)
        }
    }

    @Test
    fun featureListShowsTheFeaturesComicsWithItsTitle_andATapOpensTheDetail() {
        // The deep link opens the feature with no title; the server's title replaces it.
        val intent = ComicFeatureIntents.createIntent(app, "new-arrivals", "")
        val activity = Robolectric.buildActivity(ComicFeatureActivity::class.java, intent).setup().get()
        val list = listShowing(activity, listOf("Harbor Lights", "#drama #sea", "Paper Moon", "#comedy #school"))
        assertEquals("New arrivals", activity.findViewById<MaterialToolbar>(R.id.toolbar).title.toString())

        list.getChildAt(1).performClick()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals("jp.melnetor.ui.comic.detail.ComicDetailActivity", detail.component!!.className)
        assertEquals("paper-moon", detail.getStringExtra("comic_key"))
    }

    @Test
    fun tagListShowsTheComicsWithTheTag_andATapOpensTheDetail() {
        val intent = Intent().setClassName(app, "jp.melnetor.ui.comic.tags.ObveDorActivity").putExtra("comic_tag", "drama")
        val activity = Robolectric.buildActivity(ObveDorActivity::class.java, intent).setup().get()
        val list = listShowing(activity, listOf("Harbor Lights", "#drama #sea", "Iron Garden", "#sf #drama"))
        assertEquals("#drama", activity.findViewById<MaterialToolbar>(R.id.toolbar).title.toString())

        list.getChildAt(0).performClick()
        assertEquals("harbor-lights", shadowOf(app).nextStartedActivity.getStringExtra("comic_key"))
    }
}
