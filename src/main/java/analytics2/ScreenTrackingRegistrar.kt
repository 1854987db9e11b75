/*
 * Once the app starts, attaches a fragment lifecycle listener to each FragmentActivity when it is
 * created and detaches it when the activity is destroyed. When a fragment that implements
 * ScreenInfo resumes, the listener may log "screen_open" with a copy of the fragment's bundle plus
 * its screen name. The listener then records that fragment in the shared ScreenTracker for the
 * next comparison.
 */
package analytics2

import analytics.ScreenInfo
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.util.WeakHashMap
import vg.AppInitializer

class ScreenTrackingRegistrar(val screenTracker: ScreenTracker) : AppInitializer {
    override fun initialize(application: Application) {
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                // Keeps the callback made for each activity so the same instance can be
                // unregistered later. Weak keys keep an activity from being held reachable through
                // this map.
                val fragmentCallbacks = WeakHashMap<Activity, FragmentManager.FragmentLifecycleCallbacks>()
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    (activity as? FragmentActivity)?.let { fa ->
                        val callback = object : FragmentManager.FragmentLifecycleCallbacks() {
                            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                                if (f is ScreenInfo) {
                                    // Logged when the screen name changes or the same fragment is shown again
                                    if (
                                        f.screenName != screenTracker.lastScreenName ||
                                        f.hashCode() == screenTracker.lastScreenHashCode
                                    ) {
                                        // Copies the fragment's bundle, so adding
                                        // display_screen_name leaves the fragment's own bundle
                                        // unchanged.
                                        val bundle =
                                            f.bundle?.let { Bundle(it) } ?: Bundle()
                                        bundle.putString("display_screen_name", f.screenName)
                                        screenTracker.analytics.logEvent("screen_open", bundle)
                                    }
                                    // Updated even when nothing was logged. For example, fragment
                                    // A "home" resumes and is logged because the name differs from
                                    // the stored one. Fragment B, also "home", then resumes and is
                                    // skipped because its hash differs. If B resumes again, it is
                                    // logged because its hash now matches.
                                    screenTracker.lastScreenHashCode = f.hashCode()
                                    screenTracker.lastScreenName = f.screenName
                                }
                            }
                        }
                        fragmentCallbacks[activity] = callback
                        // Passing true also reports fragments held in child fragment managers.
                        fa.supportFragmentManager.registerFragmentLifecycleCallbacks(callback, true)
                    }
                }

                // remove returns null when no callback was stored, so only a registered callback
                // gets unregistered.
                override fun onActivityDestroyed(activity: Activity) {
                    (activity as? FragmentActivity)?.let { fa ->
                        fragmentCallbacks.remove(activity)?.let { callback ->
                            fa.supportFragmentManager.unregisterFragmentLifecycleCallbacks(callback)
                        }
                    }
                }

                // The remaining lifecycle hooks do nothing.
                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityResumed(activity: Activity) {
                }
            }
        )
    }
}
