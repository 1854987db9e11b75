/*
 * Reports a comment, emits reported on success and passes failures to handleError; the finally
 * block clears progress on every exit.
 */
package app.comic.listeners

import jp.melnetor.ui.comic.comments.ComicCommentsViewModel

suspend fun ComicCommentsViewModel.reportCommentInternal(id: String) {
		progress.value = true
		try {
			try {
				api.reportComment(id)
				reported.value = Unit
			} catch (e: Exception) {
				handleError(e)
			}
		} finally {
			progress.value = false
		}
	}
