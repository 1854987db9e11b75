/*
 * Keeps three notice switches in the private prefs_notice file, each property reading and writing
 * its own Boolean key.
 */
package appprefs

import android.content.Context
import com.fredporciuncula.flow.preferences.FlowSharedPreferences

class NoticeSettingsImpl constructor(appContext: Context) : NoticeSettings {
    val prefs = FlowSharedPreferences(appContext.getSharedPreferences("prefs_notice", Context.MODE_PRIVATE))
    /**
     * Reads return true while alvoTec is unset; the setter writes the given value, so the false
     * default passed there does not change what is stored, and the other two properties follow the
     * same pattern.
     */
    override var isAlvoTec: Boolean
        get() = prefs.getBoolean("alvoTec", true).get() as Boolean
        set(value) {
            prefs.getBoolean("alvoTec", false).set(value)
        }

    override var isTicketRecovery: Boolean
        get() = prefs.getBoolean("ticketRecovery", true).get() as Boolean
        set(value) {
            prefs.getBoolean("ticketRecovery", false).set(value)
        }

    override var isForApp: Boolean
        get() = prefs.getBoolean("forApp", true).get() as Boolean
        set(value) {
            prefs.getBoolean("forApp", false).set(value)
        }
}
