package navigation

import android.content.Context
import android.content.Intent

/**
 * Opens an episode's comments. The screen is named by its class name, so this router builds
 * before the comments screen is in the build.
 */
class CommentsRouter {
    fun createIntent(context: Context, episodeId: Int): Intent =
        Intent().setClassName(context, "jp.melnetor.ui.comic.comments.ComicCommentsActivity")
            .putExtra("episode_id", episodeId)
}
