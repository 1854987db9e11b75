/*
 * Restores scheduled notices after the device boots. Any broadcast other than
 * ACTION_BOOT_COMPLETED, including a null intent, stops right after logging. For a boot, a
 * coroutine walks every stored alarm title and re-enqueues future recovery alarms or posts and
 * completes overdue ones. Separately, onReceive fires and completes the AlvoTec notice when its
 * flag is set and the saved date is already past. The steps match
 * ExactAlarmPermissionStateChangedReceiver.
 */
package jp.melnetor.worker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import appprefs.NoticeSettings
import appprefs.UserStore
import dagger.android.AndroidInjection
import app.history.AlarmDao
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.reward.Logger
import app.notice.NoticeRepository
import worker.AlvoTecNoticeScheduler
import worker.TicketRecoveryNoticeAlarmManager

class RebootReceiver : BroadcastReceiver() {

    /**
     * The coroutines launched here are not covered by goAsync. After onReceive returns, the
     * process may end before the loop over alarm titles finishes.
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
    lateinit var alvoTecNoticeAlarmManager: AlvoTecNoticeScheduler

    @Inject
    lateinit var alarmRegisteredComicDao: AlarmDao

    @Inject
    lateinit var logger: Logger

    override fun onReceive(context: Context?, intent: Intent?) {
        AndroidInjection.inject(this, context)

        logger.warn("RebootReceiver#onReceive")

        if (intent?.action != Intent.ACTION_BOOT_COMPLETED) {
            return
        }

        // Alarms are lost on reboot: re-register pending ones and finish the ones already past
        scope.launch {
            alarmRegisteredComicDao.getAlarmTitles().forEach {
                if (it.recoversAt >= System.currentTimeMillis()) {
                    ticketRecoveryNoticeAlarmManager.enqueue(
                        comicKey = it.key,
                        date = Date(it.recoversAt)
                    )
                } else {
                    // The notice is posted only when ticket-recovery notices are enabled, but the
                    // alarm is completed either way.
                    if (noticePrefs.isTicketRecovery) {
                        noticeRepository.notifyTicketRecovery(comicKey = it.key)
                    }
                    ticketRecoveryNoticeAlarmManager.complete(comicKey = it.key)
                }
            }
        }

        // When this flag is off, only the AlvoTec check is skipped. The coroutine launched above
        // keeps running regardless.
        if (userPrefs.shouldShowAlvoTecRecoveryNotice.not()) {
            return
        }

        // today holds the current instant, not the start of the day, so the check below compares
        // savedDate against now.
        val today = Date(System.currentTimeMillis())
        val savedDate = userPrefs.savedDate
        if (savedDate < today) {
            if (noticePrefs.isAlvoTec) {
                noticeRepository.notifyAlvoTec()
            }
            alvoTecNoticeAlarmManager.complete()
        }
    }

    companion object {
        const val INITIAL = 0
    }
}
