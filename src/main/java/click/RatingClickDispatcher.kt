package click

import android.view.View
import app.comic.listeners.CommentItem

/** Kind 1: a tap on a comment row's report text reports that comment. */
class RatingClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) {
            val item = target as CommentItem
            item.reportListener.onReport(item.uiModel.id)
        }
    }
}
