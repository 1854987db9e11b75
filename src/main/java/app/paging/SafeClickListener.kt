/*
 * Wraps a Groupie item-click callback so that a click arriving less than one second after the last
 * accepted click is dropped.
 */
package app.paging

import android.os.SystemClock
import android.view.View
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

class SafeClickListener(
    private val onSafeItemClick: (Item<*>, View) -> Unit
) : OnItemClickListener {
    private var lastClickTime = 0L
    private val debounceMillis = 1000

    override fun onItemClick(item: Item<*>, view: View) {
        // Times come from elapsedRealtime, and lastClickTime starts at 0, so the first click
        // passes once the device has been up more than 1000 ms.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeItemClick(item, view)
    }
}
