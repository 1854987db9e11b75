/*
 * Builds and launches intents for the comic detail screen, which receives the comic key as an
 * extra. createIntent is the shared base for both launch paths. showDialog starts it above the
 * intent from topRouter, so Back returns there, while openWithTransition adds a shared-element
 * container transform.
 */
package app.comicdetail.items

import android.app.Activity
import android.app.ActivityOptions
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.navigation.DetailIntentFactory
import app.navigation.ScreenNavigator
import jp.melnetor.ui.comic.detail.ComicDetailActivity

class ComicDetailRouter : ScreenNavigator {

    override fun showDialog(
        activity: FragmentActivity,
        comicKey: String,
        topRouter: DetailIntentFactory
    ) {
        // Intents stack in the order added, so the detail screen is on top and the topRouter
        // screen sits beneath it.
        TaskStackBuilder.create(activity)
            .addNextIntent(topRouter.createIntent(activity))
            .addNextIntent(createIntent(activity, comicKey))
            .startActivities()
    }

    override fun openWithTransition(activity: Activity, comicKey: String, sharedElement: View) {
        // The same transition name goes in the extra and the scene animation, so the receiving
        // screen can match the shared element.
        val intent = createIntent(activity, comicKey)
            .putExtra("extra_transition_name", "comic_detail_container_transform")
        val transitionBundle =
            ActivityOptions.makeSceneTransitionAnimation(
                activity, sharedElement, "comic_detail_container_transform"
            ).toBundle()
        activity.startActivity(intent, transitionBundle)
    }

    override fun createIntent(context: Context, comicKey: String): Intent {
        return Intent(context, ComicDetailActivity::class.java)
            .putExtra("comic_key", comicKey)
    }
}
