/*
 * Sets or cancels a broadcast alarm for the AlvoTec recovery notice and keeps a preference flag
 * and the reboot receiver's enabled state in step with it. schedule sets the alarm only when the
 * due time is more than five minutes away, then sets the flag true and asks to enable the
 * receiver. cancel and complete clear the flag and ask to disable the receiver. Both schedule and
 * cancel build the same PendingIntent, so cancel finds the alarm that schedule set.
 */
package worker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import appprefs.UserStore
import app.alarm.schedule
import app.reward.Logger
import java.util.Date
import jp.melnetor.worker.AlvoTecAlarmReceiver

class AlvoTecNoticeManager(
    private val context: Context,
    private val userPrefs: UserStore,
    private val rebootReceiverManager: RebootReceiverManager,
    private val logger: Logger,
) : AlvoTecNoticeScheduler {

    private val alarmManager by lazy(LazyThreadSafetyMode.NONE) { context.getSystemService(AlarmManager::class.java) }

    /**
     * Clears the flag but leaves any alarm already set in AlarmManager.
     */
    override fun complete() {
        log("Complete.")
        userPrefs.shouldShowAlvoTecRecoveryNotice = false
        rebootReceiverManager.setEnabled(context, AlvoTecNoticeRegister::class.java, false)
    }

    override fun schedule(duration: Date) {
        val current = System.currentTimeMillis()
        val remaining = duration.time - current
        // A past time returns at once, leaving the alarm, the flag and the receiver as they were.
        if (remaining < 0) {
            log("Already passed.")
            return
        }
        // Due within five minutes: no alarm is set.
        if (remaining <= 300_000L) {
            log("Ignore.")
            // A near time also drops any earlier alarm and clears the flag; for example, due in
            // 240_000 ms removes an alarm set before.
            return cancel()
        }
        log("Set Alarm.")
        val time = duration.time
        // Request code 0 and the same receiver intent as in cancel, so FLAG_UPDATE_CURRENT reuses
        // one PendingIntent, which cancel can match.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, AlvoTecAlarmReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        alarmManager.schedule(time, pendingIntent)
        userPrefs.shouldShowAlvoTecRecoveryNotice = true
        rebootReceiverManager.setEnabled(context, AlvoTecNoticeRegister::class.java, true)
    }

    private fun log(text: String) {
        logger.d("[AlvoTecNoticeWorkerManager] : $text")
    }

    override fun cancel() {
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, AlvoTecAlarmReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        alarmManager.cancel(pendingIntent)
        userPrefs.shouldShowAlvoTecRecoveryNotice = false
        rebootReceiverManager.setEnabled(context, AlvoTecNoticeRegister::class.java, false)
    }
}
