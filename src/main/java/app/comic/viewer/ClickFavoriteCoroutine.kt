/*
 * Toggles the current comic's favorite state ahead of the server: it sets the new value first,
 * restores the old one if prepareFavorite returns false, and otherwise sends an inc or dec count
 * update to the API.
 */
package app.comic.viewer

import jp.melnetor.ui.comic.viewer.ComicViewerViewModel

class ClickFavoriteCoroutine(
    private val viewModel: ComicViewerViewModel,
    private val isFavorite: Boolean
) {

    suspend fun run() {
        runCatching {
            val shouldBeFavorite = !isFavorite
            viewModel.favorite.value = shouldBeFavorite

            val action = if (viewModel.prepareFavorite(shouldBeFavorite)) {
                // Example: isFavorite false gives shouldBeFavorite true and action inc.
                if (shouldBeFavorite) "inc" else "dec"
            } else {
                viewModel.favorite.value = isFavorite
                // runCatching is inline, so this return leaves run and skips the API call.
                return
            }

            viewModel.comicsApi.updateFavoriteCount(viewModel.readModel.comicKey, action)
            // お気に入り反映が必要
            viewModel.refreshManager.purchased = true
        }.onFailure { error ->
            viewModel.monitor.d("[ComicViewerViewModel] clickFavorite : $error")
        }
    }
}
