/*
 * Shows each emitted value in an alert dialog whose OK button just closes it; the value must be a
 * String or the cast throws.
 */
package app.comic.listeners

import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder as b_2
import jp.melnetor.ui.comic.comments.ComicCommentSendFragment

class ErrorMessageObserver<T>(val fragment: ComicCommentSendFragment) : Observer<T> {
	override fun onChanged(t: T) {
		val message = t as String
		val dialogBuilder = b_2(fragment.requireContext())
		dialogBuilder.setMessage(message)
		dialogBuilder.setPositiveButton(android.R.string.ok, null)
		dialogBuilder.show()
	}
}
