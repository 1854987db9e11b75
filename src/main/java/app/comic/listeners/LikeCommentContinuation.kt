/*
 * Likes a comment through the API and stores it in the like repository only if that call succeeds;
 * errors from either step are swallowed.
 */
package app.comic.listeners

import jp.melnetor.ui.comic.comments.ComicCommentsViewModel
import app.model.LikedComment

suspend fun ComicCommentsViewModel.likeCommentInternal(id: String) {
		try {
			api.likeComment(id)
		} catch (ignored: Exception) {
			return
		}
		try {
			likeRepository.insert(LikedComment(id, episodeId))
		} catch (ignored: Exception) {}
	}
