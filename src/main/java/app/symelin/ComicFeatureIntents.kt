package app.symelin

import android.content.Context
import android.content.Intent

internal object ComicFeatureIntents {

    /**
     * Both extras use fixed keys that the receiving activity must read back unchanged.
     */
    fun createIntent(context: Context, featurePath: String, featureTitle: String): Intent {
        // The feature list is named by class name: it comes into the build with its screen.
        return Intent().setClassName(context, "jp.melnetor.ui.comic.feature.ComicFeatureActivity")
            .putExtra("feature_path", featurePath)
            .putExtra("feature_title", featureTitle)
    }

}
