package analytics

import android.os.Bundle

/**
 * Names a screen for tracking; its bundle may be null.
 */
interface ScreenInfo {
    fun getScreenName(): String

    fun getBundle(): Bundle?
}
