package crashreport

/**
 * Reporting interface; FirebaseErrorReporter forwards each call to Crashlytics.
 */
interface ErrorReporter {
    fun setUserId2(userId: String)
    fun log2(message: String)
    fun setDeviceId(deviceId: String)
    fun recordException2(e: Throwable)
}
