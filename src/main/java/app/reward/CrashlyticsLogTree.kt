package app.reward

import android.util.Log
import crashreport.ErrorReporter

class CrashlyticsLogTree(private val crashlyticsService: ErrorReporter) : hq.a_2.b_2() {
    override fun g(priority: Int, message: String, t: Throwable?) {
        // Only errors with a throwable are recorded as exceptions; everything else is logged as
        // text.
        if (priority == Log.ERROR && t != null) {
            crashlyticsService.recordException(t)
        } else {
            crashlyticsService.log(message)
        }
    }

    /**
     * Messages below WARN never reach the reporter.
     */
    override fun f(priority: Int): Boolean {
        return priority >= Log.WARN
    }
}
