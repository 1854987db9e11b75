/*
 * Writes the user id and user properties to Firebase Analytics. Each method sets fixed property
 * names.
 */
package analytics2

import analytics.AnalyticsTracker
import android.content.Context
import app.user.Gender
import com.google.firebase.analytics.FirebaseAnalytics

class UserPropertyReporter(appContext: Context) : AnalyticsTracker {

    private val analytics = FirebaseAnalytics.getInstance(appContext)

    override fun setUserId(userId: String) {
        analytics.setUserId(userId)
    }

    /**
     * The argument is stored under "app_version", whatever the method name says.
     */
    override fun setDeviceId(appVersion: String) {
        analytics.setUserProperty("app_version", appVersion)
    }

    /**
     * Only sets the "os" property.
     */
    override fun flush() {
        analytics.setUserProperty("os", "android")
    }

    override fun setUserProfile(
        gender: Gender,
        age: Int,
        favoriteComicCategories: String
    ) {
        analytics.setUserProperty("gender", gender.value)
        // User property values are strings, so the age is sent as text.
        analytics.setUserProperty("age", age.toString())
        analytics.setUserProperty("fav_comic_categories", favoriteComicCategories)
    }
}
