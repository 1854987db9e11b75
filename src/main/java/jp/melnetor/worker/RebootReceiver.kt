package jp.melnetor.worker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import appprefs.NoticeSettings
import appprefs.UserStore
import dagger.android.AndroidInjection
import dao.AlarmRegisteredComicDao
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.reward.Logger
import notice.NoticeRepository
import worker.AlvoTecNoticeAlarmManager
import worker.TicketRecoveryNoticeAlarmManager

class RebootReceiver : BroadcastReceiver() {

    /**
     * Work launched here is not awaited, so the login-reward check below runs alongside the alarm
     * loop.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    @Inject
    lateinit var userPrefs: UserStore

    @Inject
    lateinit var noticePrefs: NoticeSettings

    @Inject
    lateinit var noticeRepository: NoticeRepository

    @Inject
    lateinit var ticketRecoveryNoticeAlarmManager: TicketRecoveryNoticeAlarmManager

    @Inject
    lateinit var alvoTecNoticeAlarmManager: AlvoTecNoticeAlarmManager

    @Inject
    lateinit var alarmRegisteredComicDao: AlarmRegisteredComicDao

    @Inject
    lateinit var logger: Logger

    override fun onReceive(context: Context?, intent: Intent?) {
        AndroidInjection.inject(this, context)

        logger.warn("RebootReceiver#onReceive")

        // A null intent or any other action ends here, after injection and logging.
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED) {
            return
        }

        // Alarms are lost on reboot: re-register pending ones and finish the ones already past
        scope.launch {
            alarmRegisteredComicDao.getAllAlarms().forEach {
                // With >=, an alarm due exactly now is re-enqueued; only ones strictly in the past
                // are completed.
                if (it.recoversAt >= System.currentTimeMillis()) {
                    ticketRecoveryNoticeAlarmManager.enqueue(
                        workerTag = it.key,
                        recoveryStartDate = Date(it.recoversAt)
                    )
                } else {
                    // The notice is deleted only when ticket-recovery notices are enabled, but the
                    // alarm is completed either way.
                    if (noticePrefs.isTicketRecovery) {
                        noticeRepository.delete(key = it.key)
                    }
                    ticketRecoveryNoticeAlarmManager.complete(id = it.key)
                }
            }
        }

        if (userPrefs.shouldShowAlvoTecRecoveryNotice.not()) {
            return
        }

        val today = Date(System.currentTimeMillis())
        val savedDate = userPrefs.savedDate
        // Date compares instants, not calendar days, so any saved time earlier than this moment
        // completes the alarm.
        if (savedDate < today) {
            if (noticePrefs.isAlvoTec) {
                noticeRepository.clearAll()
            }
            alvoTecNoticeAlarmManager.complete()
        }
    }

    companion object {
        const val INITIAL = 0
    }
}
