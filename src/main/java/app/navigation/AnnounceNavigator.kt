/*
 * Declares how announcement detail pages are reached: building an Intent for a titled URL, or
 * opening it from an activity together with the tapped view.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity

interface AnnounceNavigator {
    fun createIntent(context: Context, title: String, url: String): Intent
    fun openAnnounceDetail(activity: FragmentActivity, title: String, url: String, view: View)
}
