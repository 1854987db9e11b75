/*
 * Builds an Intent from a Context; AnnounceIntentFactory implements it to open the announcement
 * screen.
 */
package app.navigation

import android.content.Context
import android.content.Intent

interface ViewerIntentFactory {
    fun createIntent(context: Context): Intent
}
