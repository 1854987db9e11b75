package ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import dispatcher.AppDispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import paging.Paging
import paging.PagingViewModel

abstract class SearchViewModel<UiModel : Any, SearchResponse : Any>(
    val dispatchers: AppDispatchers
) : PagingViewModel<UiModel, String>() {
    val isLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = isLoading

    /**
     * replay = 1 keeps the latest query so a re-search can read it from replayCache.
     */
    val queryEvents = MutableSharedFlow<String>(replay = 1)

    /**
     * Holds one pending re-search request; a newer one replaces it instead of suspending the
     * emitter.
     */
    val searchEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * distinctUntilChanged drops updates whose list equals the previous one.
     */
    override val items: LiveData<List<UiModel>> = MediatorLiveData<List<UiModel>>().apply {
        addSource(result, CallbackObserver(ResultObserver(this), 0))
    }.distinctUntilChanged()

    abstract suspend fun search(query: String, tag: String?): SearchResponse

    abstract fun requestSearch(query: String)

    abstract fun toUiState(response: SearchResponse?): Paging.Page<UiModel, Any>

    init {
        // 再検索の要求ごとに直近の検索文字列で読み直す
        MappedFlow(searchEvents, this)
            .filterNotNull()
            .onEach { refresh(it) }
            .launchIn(viewModelScope)

        // A query is submitted only after 300 ms without a newer one, so fast typing skips
        // intermediate queries.
        queryEvents
            .debounce(300L)
            .onEach { submitQuery(it) }
            .launchIn(viewModelScope)
    }

    override suspend fun fetchItems(key: String, token: String?): Paging.Page<UiModel, Any> =
        withContext(dispatchers.io) {
            FetchItemsCoroutine(key, token, this@SearchViewModel).invoke()
        }
}
