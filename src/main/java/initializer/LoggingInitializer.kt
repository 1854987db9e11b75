package initializer

import android.app.Application
import app.reward.CrashlyticsLogTree
import crashreport.ErrorReporter
import filelog.FileLogHandler
import filelog.FileLogTree
import timber.log.Timber
import vg.AppInitializer

/**
 * Plants the trees that the app's Logger writes through: warnings and errors to the crash reporter,
 * every line to the rotating log files.
 */
class LoggingInitializer(
    private val errorReporter: ErrorReporter,
    private val fileLogHandler: FileLogHandler,
) : AppInitializer {
    override fun initialize(application: Application) {
        Timber.plant(CrashlyticsLogTree(errorReporter), FileLogTree(fileLogHandler))
    }
}
