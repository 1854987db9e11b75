/*
 * Loads the purchased-comics bookshelf page by page and derives UI state from the base list
 * model's flags. fetchItems calls the bookshelf API on the io dispatcher and turns each title into
 * an image UI model. uiState folds showEmpty and isInitialLoading into one LoadState, which also
 * backs state. itemsState is true only while that state is IDLE and the loaded list is empty.
 * reset and reload both call load with Unit.
 */
package bookshelf.purchased

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import api.BookshelfApi
import app.comic.ui.ComicImageUiModel
import app.paging.ListViewModel
import app.paging.PagedLoader
import app.reward.CoroutineDispatchers
import app.reward.LoadState
import app.reward.ObservableAdState
import kotlinx.coroutines.withContext

class PurchasedComicsViewModel(
    val dispatchers: CoroutineDispatchers,
    val bookshelfApi: BookshelfApi
) : ListViewModel<Unit, ComicImageUiModel, Unit>(), ObservableAdState {

    /**
     * The incoming page token is sent as nextToken, and the response's nextToken is returned with
     * the page, so the next call continues from where this one stopped; sort is always null.
     */
    override suspend fun fetchItems(param: Unit, pageToken: String?): PagedLoader.PageItem<ComicImageUiModel, Unit> {
        return withContext(dispatchers.io) {
            val result = bookshelfApi.searchBookshelfComicTitles(
                sort = null,
                nextToken = pageToken
            )
            PagedLoader.PageItem(result.comicTitles.map {
                ComicImageUiModel(
                    key = it.key,
                    title = it.title,
                    imageUrl = it.imageUrl
                )
            }, result.nextToken)
        }
    }

    override val state: LiveData<LoadState>
        get() = uiState

    override fun reset() {
        load(Unit)
    }

    /** Reads the list again from its first page. */
    fun reload(param: Unit) = load(param)

    override val ready: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapState(this) }

    override val statusText: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapStatusText(this) }

    /**
     * UIに表示するアイテムがあるかどうかの状態
     */
    @JvmField val itemsState = items.switchMap { list ->
        uiState.map { state ->
            state == LoadState.IDLE && list.isEmpty()
        }
    }

    /** UIの状態 */
    val uiState = isInitialLoading.switchMap { isLoading ->
        showEmpty.map { isError ->
            isError.let {
                // showEmpty true gives ERROR whatever isInitialLoading is; otherwise isInitialLoading true
                // gives LOADING and false gives IDLE.
                if (isError) LoadState.ERROR else {
                    if (isLoading) LoadState.LOADING else LoadState.IDLE
                }
            }
        }
    }
}
