/*
 * Item animator that reports each add as finished at once and returns false, so added rows appear
 * without animation.
 */
package app.comicdetail.items

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator

class ItemSwipeCallback : DefaultItemAnimator() {
    override fun animateAdd(viewHolder: RecyclerView.ViewHolder?): Boolean {
        dispatchAddFinished(viewHolder)
        return false
    }

}
