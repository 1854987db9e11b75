/*
 * Removes the given comic IDs from favorites. It moves the view model's favorites state to
 * loading, deletes from the local repository and then through the bulk delete API, and finishes in
 * the empty state or, on any throwable, logs it and sets the error state.
 */
package jp.melnetor.ui.comic.bookshelf.favorite

import melvizo.MelviZoViewModel
import kotlinx.coroutines.coroutineScope

/**
 * お気に入りから指定した作品を削除するLambda。
 */
internal class DeleteFavoriteItemsLambda(
    private val viewModel: MelviZoViewModel,
    private val itemIds: List<String>,
) {
    /**
     * お気に入りから指定した作品を削除する。
     */
    suspend operator fun invoke() {
        viewModel.mutableFavorites.value = FavoriteComicState.LoadingState

        try {
            coroutineScope {
                viewModel.favoriteComicRepository.removeMelviZo(comicIds = itemIds)
            }

            // Runs only once the repository removal inside coroutineScope has finished; if that
            // removal throws, this call is skipped.
            viewModel.comicsApi.bulkDeleteFavorites(keys = itemIds)

            viewModel.mutableFavorites.value = FavoriteComicState.EmptyState

        } catch (t: Throwable) {
            viewModel.logger.e(t)
            viewModel.mutableFavorites.value = FavoriteComicState.ErrorState(t)
        }
    }
}
