/*
 * Appends log lines to 1.txt, the first of three files under app_log, shifting the files along
 * when 1.txt passes one megabyte; failures go to the error reporter instead of being thrown.
 */
package filelog

import android.content.Context
import crashreport.ErrorReporter
import java.io.File

class RotatingFileLogProcessor(appContext: Context, private val crashlyticsService: ErrorReporter) : FileLogProcessor {

    private val logDir = File(appContext.filesDir, "app_log")
    private val logFiles = (1..3).map { "$it.txt" }.map { File(logDir, it) } as ArrayList<File>

    override fun getLogFiles(): ArrayList<File> {
        return logFiles
    }

    override fun write(message: String) {
        try {
            if (!logDir.exists()) {
                logDir.mkdir()
            }
            logFiles[0].also {
                it.appendText(message)
                // Checked after appending, so the file may overshoot the limit by one message.
                if (it.length() > 1024 * 1024) {
                    rotate()
                }
            }
        } catch (e: Throwable) {
            crashlyticsService.recordException(e)
        }
    }

    fun rotate() {
        // Runs i = 1 then 0: 2.txt becomes 3.txt, then 1.txt becomes 2.txt, so the next write
        // starts a new 1.txt.
        for (i in logFiles.indices.reversed().drop(1)) {
            if (logFiles[i].exists()) {
                logFiles[i].renameTo(logFiles[i + 1])
            }
        }
    }
}
