/*
 * Persists both counters in the private prefs_comic_ticket file, each property reading and writing
 * its own integer key.
 */
package appprefs

import android.content.Context
import com.fredporciuncula.flow.preferences.FlowSharedPreferences

class TicketStoreImpl constructor(appContext: Context) : TicketStore {
    val prefs = FlowSharedPreferences(appContext.getSharedPreferences("prefs_comic_ticket", Context.MODE_PRIVATE))

    /**
     * Unset keys read as 0, the library's default for getInt without an explicit default.
     */
    override var ticketUsedCount: Int
        get() = (prefs.getInt("ticketUsedCount").get() as Number).toInt()
        set(value) {
            prefs.getInt("ticketUsedCount").set(value)
        }
    override var reviewRequestDialogShownCount: Int
        get() = (prefs.getInt("reviewRequestDialogShownCount").get() as Number).toInt()
        set(value) {
            prefs.getInt("reviewRequestDialogShownCount").set(value)
        }
}
