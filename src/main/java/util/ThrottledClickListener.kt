package util

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on to [listener] unless one passed less than a second before, so a double tap
 * does not run the action twice.
 */
class ThrottledClickListener(private val listener: View.OnClickListener) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < INTERVAL_MILLIS) return
        lastClickTime = now
        listener.onClick(view)
    }

    private companion object {
        const val INTERVAL_MILLIS = 1000L
    }
}
