/*
 * Builds an explicit Intent for ComicCommentsActivity carrying the episode id as an int extra; the
 * caller starts it.
 */
package navigation

import android.content.Context
import android.content.Intent
import jp.melnetor.ui.comic.comments.ComicCommentsActivity

/**
 * Opens an episode's comments.
 */
class CommentsRouter {
    fun createIntent(context: Context, episodeId: Int): Intent =
        Intent(context, ComicCommentsActivity::class.java)
            .putExtra("episode_id", episodeId)
}
