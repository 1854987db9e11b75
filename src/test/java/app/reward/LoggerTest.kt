/*
 * Plants a CrashlyticsLogTree over a recording ErrorReporter and checks which Logger calls reach
 * it: debug and info do not, a warning and a string error arrive as log lines, and a Throwable
 * error arrives as a recorded exception.
 */
package app.reward

import crashreport.ErrorReporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class LoggerTest {
    private val reported = mutableListOf<String>()

    private val reporter = object : ErrorReporter {
        override fun setUserId(userId: String) = Unit
        override fun log(message: String) { reported += "log: $message" }
        override fun setDeviceId(deviceId: String) = Unit
        override fun recordException(e: Throwable) { reported += "exception: ${e.message}" }
    }

    /**
     * Removes the planted tree so no later test keeps logging into this reporter.
     */
    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun warningsAndErrorsReachTheCrashReporterAndLowerLevelsDoNot() {
        Timber.plant(CrashlyticsLogTree(reporter))
        val logger = Logger()
        logger.debug("debug line")
        logger.info("info line")
        logger.warn("[UnAuthInterceptor] response code 401")
        logger.error(IllegalStateException("broken"))
        logger.error("signup error: E100")

        // The list follows the call order, and the exception entry carries only the exception's
        // message.
        assertEquals(
            listOf(
                "log: [UnAuthInterceptor] response code 401",
                "exception: broken",
                "log: signup error: E100",
            ),
            reported
        )
    }
}
