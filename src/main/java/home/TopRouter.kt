package home

import android.content.Context
import android.content.Intent
import app.navigation.DetailIntentFactory

/**
 * Opens the top screen. The screen is named by its class name, so this router builds before
 * TopActivity is in the build.
 */
class TopRouter : DetailIntentFactory {
    override fun createIntent(context: Context): Intent =
        Intent().setClassName(context, "jp.melnetor.ui.top.TopActivity")
}
