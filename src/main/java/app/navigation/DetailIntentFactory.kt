/*
 * Declares a single method that builds an Intent from a Context.
 */
package app.navigation

import android.content.Context
import android.content.Intent

interface DetailIntentFactory {
    fun createIntent(context: Context): Intent
}
