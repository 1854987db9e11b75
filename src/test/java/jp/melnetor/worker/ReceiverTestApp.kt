package jp.melnetor.worker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import app.navigation.DetailIntentFactory
import app.navigation.ScreenNavigator
import app.di2.MelnetorComponent
import app.notice.NoticeRepositoryImpl
import appprefs.NoticeSettingsImpl
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import home.TopRouter
import jp.melnetor.data.db.ComicDatabase

/**
 * Injects the four receivers with the app's own classes: the alarm managers, the user store, the alarm
 * DAO and the logger as MelnetorComponent binds them, and the notice settings and notices beside them
 * (the component registers no receiver injector yet: their NoticeRepository needs the comic detail
 * router, which is not in the build).
 */
class ReceiverTestApp : Application(), HasAndroidInjector {
    private val component by lazy { MelnetorComponent(this) }
    val dispatchers by lazy { component.dispatcherProvider.get() }
    val logger by lazy { component.okHttpClientProvider.get() }
    val db by lazy { ComicDatabase.getInstance(this) }
    val userPrefs by lazy { component.userStoreProvider.get() }
    val noticePrefs by lazy { NoticeSettingsImpl(this) }
    val ticketManager by lazy { component.ticketRecoveryNoticeManagerProvider.get() }
    val alvoTecManager by lazy { component.alvoTecNoticeManagerProvider.get() }
    val noticeRepository by lazy {
        // The comic detail screen is not in the build: this opens a plain activity with the comic key.
        val detail = object : ScreenNavigator {
            override fun createIntent(context: Context, url: String) = Intent(context, Activity::class.java).putExtra("comic_key", url)
            override fun openWithTransition(activity: Activity, url: String, view: android.view.View) = Unit
            override fun showDialog(activity: androidx.fragment.app.FragmentActivity, url: String, view: DetailIntentFactory) = Unit
        }
        NoticeRepositoryImpl(this, db.comicTitleDao(), TopRouter(), detail, noticePrefs)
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
                receiver.alarmRegisteredComicDao = component.alarmDaoProvider.get()
                receiver.logger = logger
            }
            is ExactAlarmPermissionStateChangedReceiver -> {
                receiver.userPrefs = userPrefs
                receiver.noticePrefs = noticePrefs
                receiver.noticeRepository = noticeRepository
                receiver.ticketRecoveryNoticeAlarmManager = ticketManager
                receiver.alvoTecNoticeAlarmManager = alvoTecManager
                receiver.alarmRegisteredComicDao = component.alarmDaoProvider.get()
                receiver.logger = logger
            }
        }
    }
}
