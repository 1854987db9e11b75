/*
 * Drives a paged search: typed text goes into queryEvents and is passed to load after a 300 ms
 * pause, while a signal on searchEvents reloads the query held in queryEvents' replay cache.
 * Loaded results reach items through ResultObserver.
 */
package ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.reward.CoroutineDispatchers as AppDispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import app.paging.PagedLoader as Paging
import app.paging.ListViewModel

abstract class BaseSearchViewModel<UiModel : Any>(
    val dispatchers: AppDispatchers
) : ListViewModel<String, UiModel, Any>() {
    /**
     * loading and searchExpanded return this same object, so a change through any of the three
     * shows in all.
     */
    val isLoading = MutableLiveData(false)
    @JvmField
    val loading: LiveData<Boolean> = isLoading

    /** Whether the search is open: the result list shows and the search button hides while it is. */
    val searchExpanded: MutableLiveData<Boolean> get() = isLoading

    /**
     * replay = 1 keeps the latest query for MappedFlowCollector to read back.
     */
    val queryEvents = MutableSharedFlow<String>(replay = 1)

    /**
     * With one spare slot and DROP_OLDEST, tryEmit never fails and a burst of signals leaves one
     * pending.
     */
    val searchEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * distinctUntilChanged skips a list equal to the one already shown.
     */
    override val items: LiveData<List<UiModel>> = MediatorLiveData<List<UiModel>>().apply {
        addSource(result, CallbackObserver<Paging.LoadResult<UiModel, Any>>(ResultObserver(this), 0))
    }.distinctUntilChanged()

    abstract suspend fun search(query: String, tag: String?): Any

    /**
     * FetchItemsCoroutine calls this after a successful first-page search.
     */
    abstract fun requestSearch(query: String)

    abstract fun toPagedResult(response: Any?): Paging.PageItem<UiModel, Any>

    init {
        // 再検索の要求ごとに直近の検索文字列で読み直す
        MappedFlow(searchEvents, this)
            .filterNotNull()
            .onEach { load(it) }
            .launchIn(viewModelScope)

        queryEvents
            .debounce(300L)
            .onEach { load(it) }
            .launchIn(viewModelScope)
    }

    override suspend fun fetchItems(key: String, token: String?): Paging.PageItem<UiModel, Any> =
        withContext(dispatchers.io) {
            FetchItemsCoroutine(key, token, this@BaseSearchViewModel).invoke()
        }
}
