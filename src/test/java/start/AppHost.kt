package start

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The host's part of a start, as a phone does it under Robolectric: the Application comes from the
 * manifest (Robolectric makes it before a test runs); [launch] starts the launcher activity through
 * its lifecycle, answers the notification permission request as a user who allows it would, and
 * [follow] runs the main looper (and its clock) until the app starts its next activity, which it
 * then starts the same way.
 */
class AppHost {
    val app: Application = RuntimeEnvironment.getApplication()

    init {
        // A phone has an ANDROID_ID from its first boot; Robolectric's device has none.
        if (Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60")
        }
    }

    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    fun launch(intent: Intent = launcherIntent()): ActivityController<out Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        allowRequestedPermission(controller.get())
        return controller
    }

    /** Runs the app until it starts an activity, and returns that intent, or null after [timeout]. */
    fun nextStartedIntent(timeout: Duration = Duration.ofSeconds(8)): Intent? {
        val end = System.nanoTime() + timeout.toNanos()
        val looper = shadowOf(Looper.getMainLooper())
        while (System.nanoTime() < end) {
            looper.idleFor(Duration.ofMillis(100))
            val intent = shadowOf(app).nextStartedActivity
            // The permission dialog is the system's, answered in launch.
            if (intent != null && intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS) return intent
            Thread.sleep(20)
        }
        return null
    }

    /** The next started activity, launched; null when the app starts none or one not in the build. */
    fun follow(): ActivityController<out Activity>? {
        val intent = nextStartedIntent() ?: return null
        val name = intent.component!!.className
        if (runCatching { Class.forName(name) }.isFailure) {
            println("next: $name (not in the build yet)")
            return null
        }
        return launch(intent)
    }

    fun latestDialog(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    private fun allowRequestedPermission(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (Manifest.permission.POST_NOTIFICATIONS !in request.requestedPermissions) return
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
    }
}

/** Runs the main looper until [condition] holds, for at most five seconds of wall time (work on other threads may be what it waits for). */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Runs the main looper and advances its clock until [condition] holds; fails after [timeout] of wall time. */
fun waitFor(timeout: Duration = Duration.ofSeconds(10), condition: () -> Boolean) {
    val end = System.nanoTime() + timeout.toNanos()
    while (!condition()) {
        check(System.nanoTime() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** The texts of [view] and its descendants, in layout order; with [shownOnly], those shown on the screen only. */
fun texts(view: View, shownOnly: Boolean = false): List<String> = when (view) {
    is TextView -> if (!shownOnly || view.isShown) listOf(view.text.toString()) else emptyList()
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), shownOnly) }
    else -> emptyList()
}
