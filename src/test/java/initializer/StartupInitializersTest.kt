package initializer

import android.app.NotificationManager
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import app.di2.MelnetorComponent
import app.reward.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import jp.melnetor.MelnetorApplication
import jp.melnetor.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** The start-up initializers, as MelnetorApplication runs its set at the app's start. */
@RunWith(RobolectricTestRunner::class)
class StartupInitializersTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = Timber.uprootAll()

    @Test
    fun initializersSetUpChannelsLogsAndWorkManager() {
        // Timber's trees outlive Robolectric's app per test: keep the two that this app's start planted.
        val planted = Timber.forest().takeLast(2)
        Timber.uprootAll()
        Timber.plant(*planted.toTypedArray())
        val crashlytics = FirebaseCrashlytics.getInstance().apply { logs.clear(); exceptions.clear() }

        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels
        assertEquals(
            setOf(app.getString(R.string.notification_channel_id_ticket), app.getString(R.string.notification_channel_id_login_reward)),
            channels.map { it.id }.toSet(),
        )
        // WorkManager is started with the component's worker factory.
        val component = (app as MelnetorApplication).getAppComponent() as MelnetorComponent
        assertSame(component.appWorkerFactoryProvider.get(), WorkManagerImpl.getInstance(app).configuration.workerFactory)

        val logger = Logger()
        logger.d("alarm set for harbor-lights")
        logger.warn("reward alarm skipped")
        val failure = IllegalStateException("schedule failed")
        logger.error(failure)
        // Warnings and errors reach the crash reporter, errors with their exception; debug lines don't.
        assertEquals(listOf("reward alarm skipped"), crashlytics.logs)
        assertEquals(listOf<Throwable>(failure), crashlytics.exceptions)
        // Every line goes to the log file, with the file it was logged from.
        val logFile = File(app.filesDir, "app_log/1.txt")
        val end = System.currentTimeMillis() + 5_000L
        while (!(logFile.exists() && logFile.readText().contains("reward alarm skipped"))) {
            check(System.currentTimeMillis() < end) { "log file not written" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val lines = logFile.readLines()
        assertTrue(lines[0].contains("StartupInitializersTest.kt") && lines[0].endsWith("alarm set for harbor-lights"))
        assertFalse(lines.any { it.contains("Logger.kt") })
    }
}
