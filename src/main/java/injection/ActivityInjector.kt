package injection

import android.app.Activity
import dagger.android.AndroidInjection

/** Injects an activity through the application's injector map (dagger-android). */
object ActivityInjector {
    fun inject(activity: Activity) = AndroidInjection.inject(activity)
}
