/*
 * A router contract that builds an Intent from the given Context.
 */
package app.navigation

import android.content.Context
import android.content.Intent

interface WelcomeRouter {
    fun createIntent(context: Context): Intent
}
