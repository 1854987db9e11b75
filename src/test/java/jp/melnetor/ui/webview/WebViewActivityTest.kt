/*
 * Builds the web view screen from the intent WebViewRouter creates for the terms of service, with
 * that page's URL and title. It checks that the WebView loaded exactly that URL, that the toolbar
 * shows the title, and that back finishes the activity.
 */
package jp.melnetor.ui.webview

import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import app.reward.WebUrl
import jp.melnetor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webview.WebViewRouter

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Test
    fun routerIntentOpensTheNamedPageWithItsTitleAndBackFinishes() {
        val app = RuntimeEnvironment.getApplication()
        val url = WebUrl().termsOfService
        val intent = WebViewRouter().createIntent(app, app.getString(R.string.terms_of_service), url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // Idles the looper so any load posted during setup has run before lastLoadedUrl is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals(app.getString(R.string.terms_of_service), activity.findViewById<Toolbar>(R.id.toolbar).title)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
