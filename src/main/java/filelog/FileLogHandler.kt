/*
 * Queues log entries through a channel and drains them on one background coroutine, stamping each
 * with the current time before passing the line to the processor.
 */
package filelog

import app.reward.CoroutineDispatchers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class FileLogHandler(dispatchers: CoroutineDispatchers, fileLogProcessor: FileLogProcessor) {

    /**
     * Rendezvous channel: a sender suspends until the drain loop takes the entry.
     */
    val logChannel = Channel<FileLogData>()
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    init {
        // Writes each queued entry with a timestamp prefix
        CoroutineScope(dispatchers.io).launch {
            for (it in logChannel) {
                val message = "${dateFormat.format(Date())} ${it.fileName}:${it.lineNumber} " +
                        "${it.message}" + "\n"
                fileLogProcessor.write(message)
            }
        }
    }
}
