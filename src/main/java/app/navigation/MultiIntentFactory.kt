/*
 * Declares two Intent builders from a Context, a primary and an alternate.
 */
package app.navigation

import android.content.Context
import android.content.Intent

interface MultiIntentFactory {
    fun createIntent(context: Context): Intent
    fun createAltIntent(context: Context): Intent
}
