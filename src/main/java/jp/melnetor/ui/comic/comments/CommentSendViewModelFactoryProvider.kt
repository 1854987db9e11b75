/*
 * Supplies a new CommentSendViewModelFactory for the send fragment each time it is invoked, in the
 * lambda form that viewModels accepts.
 */
package jp.melnetor.ui.comic.comments

import androidx.lifecycle.ViewModelProvider

class CommentSendViewModelFactoryProvider(private val fragment: ComicCommentSendFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return CommentSendViewModelFactory(
            fragment
        )
    }
}
