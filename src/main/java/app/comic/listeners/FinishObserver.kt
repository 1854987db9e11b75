/*
 * Closes the comment send screen on any emission, whatever its value: it hides the keyboard first,
 * then pops the parent back stack.
 */
package app.comic.listeners

import androidx.lifecycle.Observer
import jp.melnetor.ui.comic.comments.ComicCommentSendFragment
import app.reward.UiUtils

class FinishObserver<T>(val fragment: ComicCommentSendFragment) : Observer<T> {
	override fun onChanged(t: T) {
        UiUtils.hideKeyboard(fragment.requireActivity())
        val manager = fragment.parentFragmentManager
        manager.popBackStack()
	}
}
