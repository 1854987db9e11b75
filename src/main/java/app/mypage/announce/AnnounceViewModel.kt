/*
 * Loads announcements page by page and derives the list screen's states from the paging result.
 * fetchItems runs the API call on the IO dispatcher, maps each entry to an AnnounceUiModel and
 * hands the response's next token to PagedLoader for the following page. reset starts loading
 * again with Unit. The loading and failure flags feed state, which in turn drives emptyState and
 * the ObservableAdState mappers.
 */
package app.mypage.announce

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import api.AnnouncementsApi
import app.paging.ListViewModel
import app.paging.PagedLoader
import app.reward.CoroutineDispatchers
import app.reward.LoadState
import app.reward.ObservableAdState
import kotlinx.coroutines.withContext as e

class AnnounceViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val announcementsApi: AnnouncementsApi
) : ListViewModel<Unit, AnnounceUiModel, Unit>(),
    ObservableAdState {
    /** Whether a next page is being fetched. */
    private val loading: LiveData<Boolean> = result.map { it.isLoadingMore }

    /** Whether the last fetch failed. */
    private val failed: LiveData<Boolean> = result.map { it.error != null }

    /**
     * Error wins over loading: a failed fetch reports ERROR even while isLoadingMore is still
     * true, and IDLE means neither flag holds.
     */
    override val state: LiveData<LoadState> = loading.switchMap { isLoading ->
        failed.map { isError ->
            if (isError) LoadState.ERROR else if (isLoading) LoadState.LOADING else LoadState.IDLE
        }
    }
    /**
     * True only when nothing is loading, no error is shown and the list is empty, so the empty
     * view stays hidden during a fetch or after a failure.
     */
    @JvmField
    val emptyState: LiveData<Boolean> = items.switchMap { list ->
        state.map { it == LoadState.IDLE && list.isEmpty() }
    }

    /**
     * Lazy, so the mapper reads state only after it has been initialised above.
     */
    override val ready: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapState(this) }

    override val statusText: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapStatusText(this) }

    override fun reset() {
        load(Unit)
    }

    override suspend fun fetchItems(param: Unit, query: String?): PagedLoader.PageItem<AnnounceUiModel, Unit> {
        return e(dispatchers.io) {
            // The query is passed straight to the API; a null next token marks the last page for
            // the loader.
            val r = announcementsApi.findAnnouncements(query)
            PagedLoader.PageItem(r.items.map(::AnnounceUiModel), r.nextToken)
        }
    }
}
