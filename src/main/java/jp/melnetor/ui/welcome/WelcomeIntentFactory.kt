package jp.melnetor.ui.welcome

import android.content.Context
import android.content.Intent
import app.navigation.WelcomeRouter

/**
 * Builds the intent that opens the welcome screen.
 */
class WelcomeIntentFactory : WelcomeRouter {
    override fun createIntent(context: Context): Intent = Intent(context, WelcomeActivity::class.java)
}
