/*
 * Timber tree that forwards warn-and-above logs to an ErrorReporter. Error-level logs that carry a
 * Throwable are recorded as exceptions; every other loggable call, including a warning with a
 * Throwable, sends only its message.
 */
package app.reward

import android.util.Log
import crashreport.ErrorReporter
import timber.log.Timber

class CrashlyticsLogTree(private val crashlyticsService: ErrorReporter) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.ERROR && t != null) {
            crashlyticsService.recordException(t)
        } else {
            crashlyticsService.log(message)
        }
    }

    override fun isLoggable(priority: Int): Boolean {
        return priority >= Log.WARN
    }
}
