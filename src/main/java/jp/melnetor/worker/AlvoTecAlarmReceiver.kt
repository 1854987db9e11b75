package jp.melnetor.worker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import appprefs.NoticeSettings
import dagger.android.AndroidInjection
import javax.inject.Inject
import app.reward.Logger
import notice.NoticeRepository
import worker.AlvoTecNoticeAlarmManager

class AlvoTecAlarmReceiver : BroadcastReceiver() {

    @Inject
    lateinit var noticeRepository: NoticeRepository

    @Inject
    lateinit var noticePrefs: NoticeSettings

    @Inject
    lateinit var alvoTecNoticeAlarmManager: AlvoTecNoticeAlarmManager

    @Inject
    lateinit var logger: Logger

    override fun onReceive(context: Context?, intent: Intent?) {
        // Must run first; every lateinit field below is unset until injection.
        AndroidInjection.inject(this, context)

        logger.warn("AlvoTecAlarmReceiver #onReceive")

        // Clears every notice, not only the login-reward one, and only when that setting is on;
        // the alarm is completed regardless.
        if (noticePrefs.isAlvoTec) {
            noticeRepository.clearAll()
        }
        alvoTecNoticeAlarmManager.complete()
    }
}
