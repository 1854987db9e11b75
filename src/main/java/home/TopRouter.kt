/*
 * Builds an explicit intent naming TopActivity from whatever context the caller passes, with no
 * extras or flags.
 */
package home

import android.content.Context
import android.content.Intent
import app.navigation.DetailIntentFactory
import jp.melnetor.ui.top.TopActivity

/**
 * Opens the top screen.
 */
class TopRouter : DetailIntentFactory {
    override fun createIntent(context: Context): Intent =
        Intent(context, TopActivity::class.java)
}
