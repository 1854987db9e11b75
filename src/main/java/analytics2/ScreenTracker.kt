/*
 * Holds one shared Firebase Analytics instance and the name and hash of the ScreenInfo fragment
 * that resumed last.
 */
package analytics2

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class ScreenTracker(appContext: Context) {

    val analytics = FirebaseAnalytics.getInstance(appContext)

    var lastScreenName: String = ""
    var lastScreenHashCode: Int = 0
}
