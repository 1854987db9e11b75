package click

import android.view.View
import app.comic.listeners.CommentItem

/** Kind 1: a tap on a comment row's like count likes that comment. */
class DateClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) {
            val item = target as CommentItem
            item.likeListener.onLike(item.uiModel.id)
        }
    }
}
