/*
 * Shows each emitted string as a message dialog with a single OK button; the null listener means
 * pressing OK only closes the dialog.
 */
package app.comic.listeners

import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder as b_2
import jp.melnetor.ui.comic.comments.ComicCommentsFragment

class ErrorDialogObserver<T>(val fragment: ComicCommentsFragment) : Observer<T> {
  override fun onChanged(message: T) {
    val builder = b_2(fragment.requireContext())
    builder.setMessage(message as String)
    builder.setPositiveButton(android.R.string.ok, null)
    builder.show()
  }
}
