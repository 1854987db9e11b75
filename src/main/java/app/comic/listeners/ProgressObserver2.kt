/*
 * Shows a progress dialog titled with the connecting string in the fragment's child fragment
 * manager while true is emitted. It dismisses the dialog from the same manager when false arrives.
 */
package app.comic.listeners

import androidx.lifecycle.Observer
import jp.melnetor.R
import jp.melnetor.ui.comic.comments.ComicCommentsFragment
import jp.melnetor.util.ProgressDialogFragment

class ProgressObserver2<T>(val fragment: ComicCommentsFragment) : Observer<T> {
  override fun onChanged(isLoading: T) {
    if (isLoading as Boolean) {
      val fm = fragment.childFragmentManager
      val title = fragment.getString(R.string.connecting)
      ProgressDialogFragment.show(fm, title, false)
    } else {
      ProgressDialogFragment.dismiss(fragment.childFragmentManager)
    }
  }
}
