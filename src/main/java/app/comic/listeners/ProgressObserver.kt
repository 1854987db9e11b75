/*
 * Shows a connecting progress dialog while the emitted value is true and dismisses it when false.
 * The dialog lives in the fragment's child fragment manager, and a non-Boolean value makes the
 * cast throw.
 */
package app.comic.listeners

import androidx.lifecycle.Observer
import jp.melnetor.R
import jp.melnetor.ui.comic.comments.ComicCommentSendFragment
import jp.melnetor.util.ProgressDialogFragment

class ProgressObserver<T>(val fragment: ComicCommentSendFragment) : Observer<T> {
	override fun onChanged(t: T) {
		if (t as Boolean) {
			val fm = fragment.childFragmentManager
			val message = fragment.getString(R.string.connecting)
			ProgressDialogFragment.ProgressDialogHelper.show(fm, message, false)
		} else {
			val fm = fragment.childFragmentManager
			ProgressDialogFragment.ProgressDialogHelper.dismiss(fm)
		}
	}
}
