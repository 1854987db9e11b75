package vi

import android.view.View

/**
 * A click listener that tells its handler which of the handler's views was clicked, by the id it
 * was made with.
 */
class ClickListener(private val handler: ClickHandler, private val sourceId: Int) : View.OnClickListener {

    interface ClickHandler {
        fun onClick(sourceId: Int)
    }

    override fun onClick(view: View) {
        handler.onClick(sourceId)
    }
}
