package common

import android.util.Log

/** The video ads' notices to the app developer. */
object AdLog {
    @JvmStatic
    fun log(message: String) {
        Log.i("nendSDK", message)
    }
}
