/*
 * Finishes every add at once and returns false, so added rows appear without animation.
 */
package app.comic.listeners

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class NoChangeItemAnimator : DefaultItemAnimator() {
  override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
    dispatchAddFinished(holder)
    return false
  }
}
