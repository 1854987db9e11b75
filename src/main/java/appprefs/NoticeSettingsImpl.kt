package appprefs

import android.content.Context

class NoticeSettingsImpl constructor(appContext: Context) : NoticeSettings {
    val prefs = wf.c_2(appContext.getSharedPreferences("prefs_notice", Context.MODE_PRIVATE))
    /**
     * A read defaults to true when the key is unset. The default given to the setters is false.
     */
    override val isAlvoTec: Boolean
        get() = prefs.a("alvoTec", true).get() as Boolean
    override fun setAlvoTec(value: Boolean) {
        prefs.a("alvoTec", false).c(value)
    }

    override val isTicketRecovery: Boolean
        get() = prefs.a("ticketRecovery", true).get() as Boolean
    override fun setTicketRecovery(value: Boolean) {
        prefs.a("ticketRecovery", false).c(value)
    }

    override val isForApp: Boolean
        get() = prefs.a("forApp", true).get() as Boolean
    override fun setForApp(value: Boolean) {
        prefs.a("forApp", false).c(value)
    }
}
