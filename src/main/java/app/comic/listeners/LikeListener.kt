/*
 * Receives the id of a comment the user likes.
 */
package app.comic.listeners

interface LikeListener {
	fun onLike(id: String)
}
