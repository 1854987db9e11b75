package jp.melnetor.worker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import appprefs.NoticeSettings
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.reward.Logger
import app.notice.NoticeRepository
import worker.TicketRecoveryNoticeAlarmManager

class TicketRecoveryAlarmReceiver : BroadcastReceiver() {

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    @Inject
    lateinit var noticeRepository: NoticeRepository

    @Inject
    lateinit var noticePrefs: NoticeSettings

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var ticketRecoveryNoticeAlarmManager: TicketRecoveryNoticeAlarmManager

    override fun onReceive(context: Context?, intent: Intent?) {
        AndroidInjection.inject(this, context)

        logger.warn("TicketRecoveryAlarmReceiver #onReceive")

        if (intent == null) {
            return
        }

        // Without a "comic_key" extra, no notice is posted and no alarm is completed.
        val comicKey = intent.getStringExtra("comic_key")
        if (comicKey == null) {
            return
        }

        // Notify then complete run in order within one coroutine; onReceive returns before either
        // finishes, and the broadcast is held until the coroutine ends.
        val pendingResult = goAsync()
        scope.launch {
            // The alarm is completed even when ticket-recovery notices are disabled.
            if (noticePrefs.isTicketRecovery) {
                noticeRepository.notifyTicketRecovery(comicKey = comicKey)
            }
            ticketRecoveryNoticeAlarmManager.complete(comicKey = comicKey)
        }.invokeOnCompletion { pendingResult.finish() }
    }
}
