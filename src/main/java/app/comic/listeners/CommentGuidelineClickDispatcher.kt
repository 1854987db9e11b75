package app.comic.listeners

import android.view.View
import jp.melnetor.ui.comic.comments.ComicCommentGuidelineFragment
import jp.melnetor.ui.comic.detail.ComicEpisodesFragment
import jp.melnetor.ui.comic.tags.ObveDorActivity

/**
 * kind decides how target is cast, so the two must agree or the cast throws. Any kind other than 0
 * or 1 expects a ObveDorActivity.
 */
class CommentGuidelineClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            1 -> {
                // Pops the back stack of the episodes fragment.
                val manager = (target as ComicEpisodesFragment).p()
                manager.w(manager.n_2(-1, 0), false)
            }
            0 -> {
                (target as ComicCommentGuidelineFragment).apply {
                    // This result differs from RESULT_OK, so the receiver can tell this path from
                    // GuidelineDismissListener.
                    resultChannel.onResult(-2)
                    f0(false, false)
                }
            }
            else -> (target as ObveDorActivity).finish()
        }
    }
}
