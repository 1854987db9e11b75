/*
 * Starts the app twice on one AppHost, the second run inheriting what the first one stored. Each
 * run loops: it shows the current activity, taps start if it is the welcome screen, then follows
 * the next started activity until follow() returns null. For each screen, show prints the visible
 * fragments and the visible view tree with resource names and texts, plus the latest dialog if it
 * is showing. It then draws the window's decor view into a numbered PNG. The server is started
 * once for the class, before the test, and stopped after it.
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.reward.Env
import jp.melnetor.R
import jp.melnetor.ui.welcome.WelcomeActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.StandInApiServer
import java.io.File

/**
 * The start command (README): starts the stand-in API server on loopback, then runs the app as a
 * phone starts it, twice (a first run and the next one), printing each screen it reaches and writing
 * a PNG of its window to target/. Not a test: the surefire profile "start" runs it alone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        private val server = StandInApiServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            val url = server.start()
            System.setProperty(Env.API_DOMAIN_PROPERTY, url)
            println("Stand-in API server at $url")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Counts across both runs, so screen numbers and PNG names never repeat.
     */
    private var screens = 0

    @Test
    fun start() {
        val host = AppHost()
        for (run in listOf("first run", "next run")) {
            println("\n===== $run =====")
            var controller = host.launch()
            while (true) {
                show(controller.get())
                tapStartOnWelcome(controller.get())
                // follow() returns null when no activity starts within its timeout, or when the
                // started class is not in the build; either way the run ends.
                controller = host.follow() ?: break
            }
        }
    }

    private fun show(activity: Activity) {
        screens++
        println("\n--- screen $screens: ${activity.javaClass.name}")
        if (activity is FragmentActivity) {
            visibleFragments(activity.supportFragmentManager.fragments).forEach { println("fragment: ${it.javaClass.name}") }
        }
        val decor = activity.window.decorView
        printTree(decor, "")
        // A new AppHost only to reach latestDialog, which reads Robolectric's latest dialog; the
        // dialog's tree is printed only while it is showing.
        AppHost().latestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("dialog:")
            printTree(dialog.window!!.decorView, "  ")
        }
        // coerceAtLeast(1), because createBitmap rejects a width or height of zero, as a decor
        // view that was never laid out would have.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target", "screen-$screens-${activity.javaClass.simpleName}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window: ${file.path}")
    }

    /** On the welcome screen the user taps the start button, which opens the top screen. */
    private fun tapStartOnWelcome(activity: Activity) {
        if (activity !is WelcomeActivity) return
        println("tap: ${activity.getString(R.string.welcome_start)}")
        activity.findViewById<View>(R.id.start_button).performClick()
    }

    private fun visibleFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.filter { it.isVisible }.flatMap { listOf(it) + visibleFragments(it.childFragmentManager.fragments) }

    private fun printTree(view: View, indent: String) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Only ids with a nonzero top byte (the resource package id) are looked up, so generated
        // ids are never looked up; a failed lookup prints no name.
        val id = if (view.id != View.NO_ID && view.id ushr 24 != 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
        }
    }
}
