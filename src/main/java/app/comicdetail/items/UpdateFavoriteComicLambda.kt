/*
 * Toggles the loaded comic's favorite flag; only after a successful save does it send the count
 * change and mark the bookshelf for refresh.
 */
package app.comicdetail.items

import jp.melnetor.ui.comic.detail.ComicDetailViewModel

suspend fun ComicDetailViewModel.updateFavoriteComic() {
    // Nothing happens when no detail is loaded yet.
    val content = detail.value ?: return

    val favorite = !content.favorite
    val saved = saveFavoriteComic(content, favorite)
    if (saved) {
        val operation = if (favorite) "inc" else "dec"
        comicsApi.updateFavoriteCount(comicKey, operation)
        bookShelfRefreshManager.unlocked = true
    }
}
