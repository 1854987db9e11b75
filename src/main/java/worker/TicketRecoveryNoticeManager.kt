/*
 * Keeps one broadcast alarm per comic key, stores each key in AlarmDao, and enables the reboot
 * receiver while keys are stored. Each public call runs on the main dispatcher. enqueue schedules
 * the alarm, stores the key and asks to enable the receiver. complete deletes the key and asks to
 * disable the receiver once none remain. cancelAll cancels the alarm of each stored key before
 * deleting all of them. A key always yields the same PendingIntent, so cancelling finds the alarm
 * that enqueue set.
 */
package worker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.alarm.schedule
import app.history.AlarmDao
import app.model.AlarmRegisteredComicKey
import app.reward.CoroutineDispatchers
import app.reward.Logger
import java.util.Date
import jp.melnetor.worker.TicketRecoveryAlarmReceiver
import kotlinx.coroutines.withContext

class TicketRecoveryNoticeManager(
    private val context: Context,
    private val comicDao: AlarmDao,
    private val dispatchers: CoroutineDispatchers,
    private val rebootReceiverManager: RebootReceiverManager,
    private val logger: Logger,
) : TicketRecoveryNoticeAlarmManager {

    private val alarmManager by lazy(LazyThreadSafetyMode.NONE) { context.getSystemService(AlarmManager::class.java) }

    // The comic key's hash is the request code, so each comic gets its own alarm.
    private fun createPendingIntent(context: Context, comicKey: String): PendingIntent {
        val intent = Intent(context, TicketRecoveryAlarmReceiver::class.java)
            .apply { putExtra("comic_key", comicKey) }
        // Uses the field context rather than the parameter; every call here passes that same
        // field.
        return PendingIntent.getBroadcast(
            this.context,
            comicKey.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    private fun log(text: String) {
        logger.d("[TicketRecoveryNoticeAlarmManager] : $text")
    }

    override suspend fun complete(comicKey: String) {
        return withContext(dispatchers.main) {
            log("key:$comicKey Complete.")
            // Only removes the stored key and does not cancel the key's alarm.
            comicDao.delete(comicKey)
            // The receiver stays enabled while any stored key is left.
            if (comicDao.getAlarmTitles().none()) {
                rebootReceiverManager.setEnabled(context, TicketRecoveryNoticeRegister::class.java, false)
            }
        }
    }

    override suspend fun cancelAll() {
        return withContext(dispatchers.main) {
            log("Cancel All")
            // Keys are read before deleteAll, because each one is needed to rebuild the
            // PendingIntent that cancel matches.
            val comicWorkKeys = comicDao.getAlarmTitles()
            for (comicWorkKey in comicWorkKeys) {
                alarmManager.cancel(createPendingIntent(context, comicWorkKey.key))
            }
            comicDao.deleteAll()
            rebootReceiverManager.setEnabled(context, TicketRecoveryNoticeRegister::class.java, false)
        }
    }

    override suspend fun enqueue(comicKey: String, date: Date) {
        return withContext(dispatchers.main) {
            val current = System.currentTimeMillis()
            val remaining = date.time - current
            // A past date returns without scheduling or storing anything, while a date equal to
            // now still schedules.
            if (remaining < 0) {
                log("Already passed.")
                return@withContext
            }
            log("Set Alarm : comicKey = $comicKey")
            alarmManager.schedule(date.time, createPendingIntent(context, comicKey))
            // The stored key lets cancelAll find this alarm later and makes
            // TicketRecoveryNoticeRegister report a registration.
            comicDao.insert(AlarmRegisteredComicKey(comicKey))
            rebootReceiverManager.setEnabled(context, TicketRecoveryNoticeRegister::class.java, true)
        }
    }
}
