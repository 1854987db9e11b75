package analytics2

import analytics.AnalyticsTracker
import android.content.Context
import app.user.Gender
import bb.e1_2
import bb.v1_2
import com.google.firebase.analytics.FirebaseAnalytics

class UserPropertyReporter(appContext: Context) : AnalyticsTracker {

    private val analytics = FirebaseAnalytics.getInstance(appContext)

    override fun setUserId(userId: String) {
        // The id is passed through unchanged.
        analytics.a.b(e1_2(analytics.a, userId))
    }

    override fun setDeviceId(appVersion: String) {
        // The value stored under app_version is the appVersion argument.
        analytics.a.b(v1_2(analytics.a, null, "app_version", appVersion, false))
    }

    override fun flush() {
        // flush only writes os as "android"; this class keeps no buffered data.
        analytics.a.b(v1_2(analytics.a, null, "os", "android", false))
    }

    override fun setUserProfile(
        gender: Gender,
        age: Int,
        favoriteComicCategories: String
    ) {
        analytics.a.b(v1_2(analytics.a, null, "gender", gender.value, false))
        // age is sent as text, so 25 becomes "25".
        analytics.a.b(v1_2(analytics.a, null, "age", age.toString(), false))
        analytics.a.b(
            v1_2(
                analytics.a,
                null,
                "fav_comic_categories",
                favoriteComicCategories,
                false
            )
        )
    }
}
