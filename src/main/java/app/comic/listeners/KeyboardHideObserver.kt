/*
 * Hides the soft keyboard through the fragment's activity when true is emitted; false does
 * nothing.
 */
package app.comic.listeners

import androidx.lifecycle.Observer
import app.reward.hideKeyboard
import jp.melnetor.ui.comic.comments.ComicCommentsFragment

class KeyboardHideObserver<T>(val fragment: ComicCommentsFragment) : Observer<T> {
  override fun onChanged(value: T) {
    if (value as Boolean) {
      fragment.requireActivity().hideKeyboard()
    }
  }
}
