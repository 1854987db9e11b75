/*
 * Shows a report-complete snackbar on the given view for every emission. The emitted value itself
 * is ignored, so any value, including Unit, triggers it.
 */
package app.comic.listeners

import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import jp.melnetor.R
import jp.melnetor.ui.comic.comments.ComicCommentsFragment

class ReportCompleteObserver<T>(
  val view: View,
  val fragment: ComicCommentsFragment,
) : Observer<T> {
  override fun onChanged(value: T) {
    val arg = fragment.getString(R.string.report_complete)
    val snackbar = Snackbar.make(view, arg, 0)
    snackbar.show()
  }
}
