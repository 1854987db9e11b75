package app.comic.listeners

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * m always returns false after passing the holder to g.
 */
class NoChangeItemAnimator : DefaultItemAnimator() {
  override fun m(holder: RecyclerView.ViewHolder): Boolean {
    g(holder)
    return false
  }
}
