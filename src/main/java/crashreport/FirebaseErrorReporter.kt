/*
 * Sends each ErrorReporter call to the shared Firebase Crashlytics instance, which it fetches
 * again on every call.
 */
package crashreport

import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseErrorReporter: ErrorReporter {
    override fun setUserId(userId: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }

    override fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    /**
     * The device id is kept as the custom key device_id, which Crashlytics attaches to later
     * reports.
     */
    override fun setDeviceId(deviceId: String) {
        FirebaseCrashlytics.getInstance().setCustomKey("device_id", deviceId)
    }

    override fun recordException(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
