/*
 * Builds the intent for the comic feature screen, carrying path and title as string extras under
 * the keys feature_path and feature_title.
 */
package app.symelin

import android.content.Context
import android.content.Intent
import jp.melnetor.ui.comic.feature.ComicFeatureActivity

internal object ComicFeatureIntents {

    fun createIntent(context: Context, featurePath: String, featureTitle: String): Intent {
        return Intent(context, ComicFeatureActivity::class.java)
            .putExtra("feature_path", featurePath)
            .putExtra("feature_title", featureTitle)
    }

}
