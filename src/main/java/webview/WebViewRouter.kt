package webview

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.navigation.AnnounceNavigator
import jp.melnetor.ui.webview.WebViewActivity

/**
 * Opens a web page in the web view screen, with its title and url in the extras "TITLE" and "URL".
 */
class WebViewRouter : AnnounceNavigator {
    override fun createIntent(context: Context, title: String, url: String): Intent =
        Intent(context, WebViewActivity::class.java)
            .putExtra("TITLE", title)
            .putExtra("URL", url)

    override fun openAnnounceDetail(activity: FragmentActivity, title: String, url: String, view: View) {
        val options = ActivityOptions.makeSceneTransitionAnimation(activity, view, view.transitionName)
        activity.startActivity(createIntent(activity, title, url), options.toBundle())
    }
}
