/*
 * Declares where crash reports get user and device ids, log lines and exceptions.
 */
package crashreport

interface ErrorReporter {
    fun setUserId(userId: String)
    fun log(message: String)
    fun setDeviceId(deviceId: String)
    fun recordException(e: Throwable)
}
