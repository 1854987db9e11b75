/*
 * Describes a screen for tracking: its name plus optional extra parameters.
 */
package analytics

import android.os.Bundle

interface ScreenInfo {
    val screenName: String

    val bundle: Bundle?
}
