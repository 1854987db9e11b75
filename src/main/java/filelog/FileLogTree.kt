package filelog

import kotlinx.coroutines.channels.trySendBlocking
import timber.log.Timber

/**
 * Timber tree that hands each log line, with the file and line it was logged from, to
 * FileLogHandler's channel, which writes it to the rotating log files that MyPageHelp uploads.
 */
class FileLogTree(private val fileLogHandler: FileLogHandler) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val caller = Throwable().stackTrace.firstOrNull { it.className !in skippedClasses }
        fileLogHandler.logChannel.trySendBlocking(
            FileLogData(priority, caller?.lineNumber ?: 0, message, caller?.fileName ?: "")
        )
    }

    private companion object {
        val skippedClasses = setOf(
            FileLogTree::class.java.name,
            Timber::class.java.name,
            Timber.Forest::class.java.name,
            Timber.Tree::class.java.name,
            "app.reward.Logger",
        )
    }
}
