package appprefs

import android.content.Context

class PendingEmailStoreImpl constructor(appContext: Context) : PendingEmailStore {
    val prefs = wf.c_2(appContext.getSharedPreferences("prefs_auth", Context.MODE_PRIVATE))

    override var pendingEmail: String
        get() = prefs.d("pendingEmail", "").get() as String
        set(value) {
            prefs.d("pendingEmail", "").c(value)
        }
    override fun clear() {
        // Clears the whole prefs_auth file, not only the pendingEmail key.
        prefs.b.edit().clear().apply()
    }
}
