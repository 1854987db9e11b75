/*
 * Sends the comment when the toolbar's send action is tapped, running the send as a coroutine in
 * the view model's scope.
 */
package app.comic.listeners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import jp.melnetor.R
import jp.melnetor.ui.comic.comments.ComicCommentSendFragment
import kotlinx.coroutines.launch

class CommentSendMenuListener(val fragment: ComicCommentSendFragment) : Toolbar.OnMenuItemClickListener {
	override fun onMenuItemClick(item: MenuItem): Boolean {
		if (item.itemId == R.id.action_comment_send) {
			val viewModel = fragment.viewModel
			// Launches the sending coroutine in the view model's scope.
			viewModel.viewModelScope.launch { sendComment(viewModel) }
		}
		// Every menu item counts as handled, including ids other than the send action.
		return true
	}
}
