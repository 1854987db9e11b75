/*
 * Keeps the pending e-mail in the private prefs_auth file, reading an empty string when none is
 * stored.
 */
package appprefs

import android.content.Context
import com.fredporciuncula.flow.preferences.FlowSharedPreferences

class PendingEmailStoreImpl constructor(appContext: Context) : PendingEmailStore {
    val prefs = FlowSharedPreferences(appContext.getSharedPreferences("prefs_auth", Context.MODE_PRIVATE))

    override var pendingEmail: String
        get() = prefs.getString("pendingEmail", "").get() as String
        set(value) {
            prefs.getString("pendingEmail", "").set(value)
        }
    override fun clear() {
        // Wipes every key in prefs_auth, not just pendingEmail; apply writes asynchronously.
        prefs.sharedPreferences.edit().clear().apply()
    }
}
