/*
 * On any dialog button, whatever which is, launches reportComment for commentId in the view
 * model's scope, which ties the work to the view model, not the dialog.
 */
package app.comic.listeners

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import jp.melnetor.ui.comic.comments.ComicCommentsFragment
import kotlinx.coroutines.launch

class CommentActionListener(
  val fragment: ComicCommentsFragment,
  val commentId: String,
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    val viewModel = fragment.getViewModel()
    val scope = viewModel.viewModelScope
    scope.launch {
      reportComment(viewModel, commentId)
    }
  }
}
