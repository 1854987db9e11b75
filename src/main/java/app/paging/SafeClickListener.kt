package app.paging

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private val onSafeItemClick: (xf.g_2<*>, View) -> Unit
) : xf.i {
    private var lastClickTime = 0L
    private val debounceMillis = 1000

    override fun a(item: xf.g_2<*>, view: View) {
        // Clicks within 1000 ms of the last accepted click are dropped, and a dropped click
        // doesn't restart the window.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeItemClick(item, view)
    }
}
