/*
 * States a favorite-comics screen can be in: loading, failed with an error, or empty.
 */
package jp.melnetor.ui.comic.bookshelf.favorite

sealed class FavoriteComicState {

    object LoadingState : FavoriteComicState()

    data class ErrorState(val error: Throwable) : FavoriteComicState()

    object EmptyState : FavoriteComicState()
}
