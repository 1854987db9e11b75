/*
 * Schedules ticket recovery alarms and the login reward alarm through the notice managers from the
 * app's DI component. It then fires them through Robolectric's AlarmManager, or sends the boot or
 * exact-alarm-permission broadcast. It checks the scheduled alarms, the alarm rows in
 * ComicDatabase, the posted notifications, the login reward flag in the preferences and whether
 * RebootReceiver is enabled. The managers and receivers finish their work in coroutines on the
 * main looper, so the checks go through onMain and awaitUntil, which drive that looper.
 */
package jp.melnetor.worker

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.model.AlarmRegisteredComicKey
import app.model.AlarmRegisteredComicTitle
import app.model.ComicTitle
import app.notice.NotificationChannelId
import java.util.Date
import app.di2.MelnetorComponent
import jp.melnetor.MelnetorApplication
import jp.melnetor.data.db.ComicDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each receiver fired as Android fires it: by its alarm going off, or by the system broadcast it listens for. */
@RunWith(RobolectricTestRunner::class)
class AlarmReceiversTest {
    private val app = RuntimeEnvironment.getApplication() as MelnetorApplication
    private val component = app.getAppComponent() as MelnetorComponent
    /**
     * A getter, so each access goes through getInstance; once tearDown clears the singleton, the
     * next test opens a new database.
     */
    private val db get() = ComicDatabase.getInstance(app)
    private val userPrefs = component.newLocalStorage()
    private val ticketManager = component.ticketRecoveryNoticeManagerProvider.get()
    private val alvoTecManager = component.alvoTecNoticeManagerProvider.get()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Its enabled state is read to tell whether any alarm is still stored: enabled while one is,
     * disabled once none is.
     */
    private val rebootReceiver = ComponentName(app, RebootReceiver::class.java)

    @After
    fun tearDown() {
        ComicDatabase.getInstance(app).close()
        // Clears the private static instance field by reflection; without this, the next test's
        // getInstance would return the closed database.
        ComicDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun ticketRecoveryAlarmPostsTheNoticeAndClearsTheStoredAlarm() {
        // One hour ahead: now plus 3,600,000 ms.
        val recoversAt = System.currentTimeMillis() + 3_600_000L
        runBlocking { db.comicTitleDao().insert(ComicTitle("harbor-lights", "Harbor Lights", "", recoversAt, null, true)) }
        onMain { ticketManager.enqueue("harbor-lights", Date(recoversAt)) }
        // Enqueuing stores the alarm, which turns RebootReceiver on.
        awaitUntil { rebootReceiverState() == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(recoversAt, alarm.triggerAtMs)

        alarms.fireAlarm(alarm)

        // The notice and the removal of the stored row finish in coroutines, so the test waits for
        // both.
        awaitUntil { notifications.allNotifications.isNotEmpty() && alarmTitles().isEmpty() }
        // The notice id is the comic key's hashCode, the same id the later checks look up.
        val notice = notifications.getNotification("harbor-lights".hashCode())
        assertEquals(app.getString(jp.melnetor.R.string.notification_channel_id_ticket), notice.channelId)
        assertTrue(shadowOf(notice).contentText.contains("Harbor Lights"))
        // With no stored alarm left, the receiver is turned off again.
        awaitUntil { rebootReceiverState() == PackageManager.COMPONENT_ENABLED_STATE_DISABLED }
        // The broadcast was held while the notice was posted, so the process was kept for it.
        val receiver = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.single { it is TicketRecoveryAlarmReceiver }
        assertTrue(shadowOf(receiver).wentAsync())
    }

    @Test
    fun cancelAllCancelsEveryStoredTicketAlarmAndPastDatesAreDropped() {
        runBlocking {
            db.comicTitleDao().insert(ComicTitle("paper-moon", "Paper Moon", "", future, null, true))
            db.comicTitleDao().insert(ComicTitle("harbor-lights", "Harbor Lights", "", future, null, true))
        }
        onMain {
            ticketManager.enqueue("paper-moon", Date(future))
            ticketManager.enqueue("harbor-lights", Date(future))
            // A date one second in the past is dropped: it leaves no alarm and no row, hence the
            // counts of 2 below.
            ticketManager.enqueue("harbor-lights-2", Date(System.currentTimeMillis() - 1_000L))
        }
        assertEquals(2, alarms.scheduledAlarms.size)
        assertEquals(setOf("paper-moon", "harbor-lights"), alarmTitles().map { it.key }.toSet())
        awaitUntil { rebootReceiverState() == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }

        // cancelAll removes both the scheduled alarms and their rows, so the receiver goes back to
        // disabled.
        onMain { ticketManager.cancelAll() }

        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertTrue(alarmTitles().isEmpty())
        awaitUntil { rebootReceiverState() == PackageManager.COMPONENT_ENABLED_STATE_DISABLED }
    }

    @Test
    fun aCompletedTicketAlarmLeavesTheRebootReceiverOnForTheOtherStoredOne() {
        runBlocking {
            db.comicTitleDao().insert(ComicTitle("paper-moon", "Paper Moon", "", future, null, true))
            db.comicTitleDao().insert(ComicTitle("harbor-lights", "Harbor Lights", "", future, null, true))
        }
        onMain {
            ticketManager.enqueue("paper-moon", Date(future))
            ticketManager.enqueue("harbor-lights", Date(future))
        }
        awaitUntil { rebootReceiverState() == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }

        // Completing one key removes only its row; the other row remains, so the receiver stays
        // enabled.
        onMain { ticketManager.complete("paper-moon") }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("harbor-lights"), alarmTitles().map { it.key })
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, rebootReceiverState())
    }

    @Test
    fun loginRewardAlarmIsSkippedUnderFiveMinutesAndPostsTheNoticeWhenItFires() {
        // 240,000 ms is 4 minutes, under the five-minute limit: nothing is scheduled and the flag
        // stays false.
        alvoTecManager.schedule(Date(System.currentTimeMillis() + 240_000L))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertFalse(userPrefs.shouldShowAlvoTecRecoveryNotice)
        awaitUntil { rebootReceiverState() == PackageManager.COMPONENT_ENABLED_STATE_DISABLED }

        // 600,000 ms is 10 minutes, so the alarm is set, the flag turns true and the receiver is
        // enabled.
        alvoTecManager.schedule(Date(System.currentTimeMillis() + 600_000L))
        assertTrue(userPrefs.shouldShowAlvoTecRecoveryNotice)
        awaitUntil { rebootReceiverState() == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }

        alarms.fireAlarm(alarms.scheduledAlarms.single())

        awaitUntil { notifications.allNotifications.isNotEmpty() }
        // The login reward notice is posted under id 1.
        assertEquals(app.getString(jp.melnetor.R.string.notification_channel_id_login_reward), notifications.getNotification(1).channelId)
        assertFalse(userPrefs.shouldShowAlvoTecRecoveryNotice)
    }

    @Test
    fun bootReArmsStoredAlarmsAndPostsTheOnesThatPassed() {
        storeAlarms()

        // Sent as the system sends it after a boot; the receiver must re-arm the future alarm and
        // post the notices for the ones that have passed.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))

        assertReArmed()
    }

    @Test
    fun exactAlarmPermissionReArmsStoredAlarmsAndPostsTheOnesThatPassed() {
        storeAlarms()

        app.sendBroadcast(Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED))

        assertReArmed()
    }

    /**
     * Computed once per test instance, so the inserted rows, the enqueued dates and the asserted
     * trigger times all use the same millisecond value.
     */
    private val future = System.currentTimeMillis() + 3_600_000L

    /** What the app holds after a reboot: one ticket recovery still ahead, one already past, and a login reward that is due. */
    private fun storeAlarms() = runBlocking {
        // With the flag true and a saved date a minute in the past, the login reward is already
        // due.
        userPrefs.shouldShowAlvoTecRecoveryNotice = true
        userPrefs.setSavedDate(Date(System.currentTimeMillis() - 60_000L))
        val titles = db.comicTitleDao()
        titles.insert(ComicTitle("paper-moon", "Paper Moon", "", future, null, true))
        // Its recovery time is a minute in the past, so on re-arming it is posted instead of
        // scheduled.
        titles.insert(ComicTitle("harbor-lights", "Harbor Lights", "", System.currentTimeMillis() - 60_000L, null, true))
        db.alarmDao().insert(AlarmRegisteredComicKey("paper-moon"))
        db.alarmDao().insert(AlarmRegisteredComicKey("harbor-lights"))
    }

    private fun assertReArmed() {
        // Waits for the row count, the alarm count and the posted notice together, since they
        // finish in no fixed order.
        awaitUntil { alarmTitles().size == 1 && alarms.scheduledAlarms.size == 1 && notifications.getNotification("harbor-lights".hashCode()) != null }
        // Only the future key's row is left, carrying its trigger time.
        assertEquals(listOf(AlarmRegisteredComicTitle("paper-moon", future)), alarmTitles())
        assertEquals(future, alarms.scheduledAlarms.single().triggerAtMs)
        assertTrue(shadowOf(notifications.getNotification("harbor-lights".hashCode())).contentText.contains("Harbor Lights"))
        assertNull(notifications.getNotification("paper-moon".hashCode()))
        assertEquals(app.getString(jp.melnetor.R.string.notification_channel_id_login_reward), notifications.getNotification(1).channelId)
        assertFalse(userPrefs.shouldShowAlvoTecRecoveryNotice)
    }

    private fun alarmTitles() = runBlocking { db.alarmDao().getAlarmTitles() }

    private fun rebootReceiverState() = app.packageManager.getComponentEnabledSetting(rebootReceiver)

    /** Runs a suspending call on the main dispatcher, which the test thread drives, to its end. */
    private fun onMain(block: suspend () -> Unit) {
        // Dispatchers.Main runs on the main looper under Robolectric, so the job advances only
        // while awaitUntil idles that looper.
        val job = CoroutineScope(Dispatchers.Main).launch { block() }
        awaitUntil { job.isCompleted }
    }

    /** Runs the main looper, where the receivers' and managers' coroutines finish, until the condition holds. */
    private fun awaitUntil(condition: () -> Boolean) {
        // Five seconds of wall time; check throws IllegalStateException with "timed out" once they
        // have passed.
        val end = System.currentTimeMillis() + 5_000L
        while (true) {
            // Idles before each check, so work already posted to the looper runs before the
            // condition is tested.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // A short sleep gives work on other threads, such as database calls, time to post its
            // results.
            Thread.sleep(10)
        }
    }
}
