package jp.melnetor.worker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import app.navigation.DetailIntentFactory
import app.navigation.ScreenNavigator
import app.notice.NoticeRepositoryImpl
import app.reward.CoroutineDispatchers
import app.reward.Logger
import appprefs.NoticeSettingsImpl
import appprefs.UserPreferencesImpl
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import jp.melnetor.data.db.ComicDatabase
import kotlinx.coroutines.Dispatchers
import worker.AlvoTecNoticeManager
import worker.AlvoTecNoticeRegister
import worker.RebootReceiverManagerImpl
import worker.TicketRecoveryNoticeManager
import worker.TicketRecoveryNoticeRegister

/**
 * Stands in for the app's component until it lands: injects the four receivers with the app's own
 * classes, joined the way the component joins them.
 */
class ReceiverTestApp : Application(), HasAndroidInjector {
    val dispatchers = CoroutineDispatchers(Dispatchers.Main, Dispatchers.IO, Dispatchers.Default)
    val logger = Logger()
    val db by lazy { ComicDatabase.getInstance(this) }
    val userPrefs by lazy { UserPreferencesImpl(this) }
    val noticePrefs by lazy { NoticeSettingsImpl(this) }
    private val rebootReceiverManager by lazy {
        RebootReceiverManagerImpl(
            dispatchers,
            setOf(TicketRecoveryNoticeRegister(db.alarmDao()), AlvoTecNoticeRegister(userPrefs)),
            logger,
        )
    }
    val ticketManager by lazy { TicketRecoveryNoticeManager(this, db.alarmDao(), dispatchers, rebootReceiverManager, logger) }
    val alvoTecManager by lazy { AlvoTecNoticeManager(this, userPrefs, rebootReceiverManager, logger) }
    val noticeRepository by lazy {
        val top = object : DetailIntentFactory {
            override fun createIntent(context: Context) = Intent(context, Activity::class.java)
        }
        val detail = object : ScreenNavigator {
            override fun createIntent(context: Context, url: String) = Intent(context, Activity::class.java).putExtra("comic_key", url)
            override fun openWithTransition(activity: Activity, url: String, view: android.view.View) = Unit
            override fun showDialog(activity: androidx.fragment.app.FragmentActivity, url: String, view: DetailIntentFactory) = Unit
        }
        NoticeRepositoryImpl(this, db.comicTitleDao(), top, detail, noticePrefs)
    }

    override fun androidInjector() = AndroidInjector<Any> { receiver ->
        when (receiver) {
            is TicketRecoveryAlarmReceiver -> {
                receiver.noticeRepository = noticeRepository
                receiver.noticePrefs = noticePrefs
                receiver.logger = logger
                receiver.ticketRecoveryNoticeAlarmManager = ticketManager
            }
            is AlvoTecAlarmReceiver -> {
                receiver.noticeRepository = noticeRepository
                receiver.noticePrefs = noticePrefs
                receiver.alvoTecNoticeAlarmManager = alvoTecManager
                receiver.logger = logger
            }
            is RebootReceiver -> {
                receiver.userPrefs = userPrefs
                receiver.noticePrefs = noticePrefs
                receiver.noticeRepository = noticeRepository
                receiver.ticketRecoveryNoticeAlarmManager = ticketManager
                receiver.alvoTecNoticeAlarmManager = alvoTecManager
                receiver.alarmRegisteredComicDao = db.alarmDao()
                receiver.logger = logger
            }
            is ExactAlarmPermissionStateChangedReceiver -> {
                receiver.userPrefs = userPrefs
                receiver.noticePrefs = noticePrefs
                receiver.noticeRepository = noticeRepository
                receiver.ticketRecoveryNoticeAlarmManager = ticketManager
                receiver.alvoTecNoticeAlarmManager = alvoTecManager
                receiver.alarmRegisteredComicDao = db.alarmDao()
                receiver.logger = logger
            }
        }
    }
}
