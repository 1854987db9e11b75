/*
 * Declares navigation driven by URLs or keys: building an Intent for a URL, opening a keyed screen
 * with a shared-element transition from a view, or showing a dialog for a URL given a
 * DetailIntentFactory.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity

interface ScreenNavigator {
    fun createIntent(context: Context, url: String): Intent
    fun openWithTransition(activity: Activity, key: String, sharedElement: View)
    fun showDialog(activity: FragmentActivity, url: String, view: DetailIntentFactory)
}
