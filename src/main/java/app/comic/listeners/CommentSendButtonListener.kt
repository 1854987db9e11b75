/*
 * On click, starts the screen the fragment's nickname router builds an intent for.
 */
package app.comic.listeners

import android.view.View
import jp.melnetor.ui.comic.comments.ComicCommentSendFragment

class CommentSendButtonListener(val fragment: ComicCommentSendFragment) : View.OnClickListener {
	override fun onClick(v: View) {
		fragment.startActivity(fragment.nicknameRouter.createIntent(fragment.requireContext()))
	}
}
