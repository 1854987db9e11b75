/*
 * Handles the AlvoTec alarm broadcast. After injection and a log line, it posts the AlvoTec notice
 * when that notice setting is on, and then tells the scheduler the alarm is complete. All four
 * fields are filled by AndroidInjection.
 */
package jp.melnetor.worker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import appprefs.NoticeSettings
import dagger.android.AndroidInjection
import javax.inject.Inject
import app.reward.Logger
import app.notice.NoticeRepository
import worker.AlvoTecNoticeScheduler

class AlvoTecAlarmReceiver : BroadcastReceiver() {

    @Inject
    lateinit var noticeRepository: NoticeRepository

    @Inject
    lateinit var noticePrefs: NoticeSettings

    @Inject
    lateinit var alvoTecNoticeAlarmManager: AlvoTecNoticeScheduler

    @Inject
    lateinit var logger: Logger

    override fun onReceive(context: Context?, intent: Intent?) {
        // This must run first. Every lateinit field stays unset until this call, and reading one
        // earlier throws.
        AndroidInjection.inject(this, context)

        logger.warn("AlvoTecAlarmReceiver #onReceive")

        // Posts the login-reward notice only when that setting is on;
        // the alarm is completed regardless.
        if (noticePrefs.isAlvoTec) {
            noticeRepository.notifyAlvoTec()
        }
        alvoTecNoticeAlarmManager.complete()
    }
}
