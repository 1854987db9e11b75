/*
 * Loads the comic titles for one tag and publishes the result two ways: as a StateFlow of State,
 * and as LiveData of LoadState for the ObservableAdState interface. Each Unit emitted into
 * stateChannel, once from init and again on every reset, starts a new search. The loading, success
 * or error states of that search flow through titles and are mapped into uiState.
 */
package jp.melnetor.ui.comic.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import api.ComicApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import app.reward.LoadState
import app.reward.ObservableAdState
import app.comic.ui.ComicWithTagsUiModel

class ObveDorViewModel(private val comicTag: String, private val comicsApi: ComicApi) : ViewModel(), ObservableAdState {
    // Every emission starts a fresh load of the titles for the tag
    private val stateChannel = MutableSharedFlow<Unit>()

    /**
     * transformLatest cancels a search that is still running when a new trigger arrives, so only
     * the latest request emits its result.
     */
    val titles = stateChannel.transformLatest {
        emit(State(isLoading = true))
        emit(try {
            State(
                isLoading = false,
                uiModels = comicsApi.searchComicTitlesByTag(comicTag).comicTitles.map(::ComicWithTagsUiModel)
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancellation by a newer trigger or by the scope stops the flow
            // rather than being shown as an error.
            throw e
        } catch (e: Throwable) {
            State(isLoading = false, isError = true)
        })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State(isLoading = true))

    /**
     * A State with neither flag set maps to IDLE, and that includes an empty title list.
     */
    private val uiState = titles.map {
        when {
            it.isLoading -> LoadState.LOADING
            it.isError -> LoadState.ERROR
            else -> LoadState.IDLE
        }
    }.asLiveData()

    init {
        viewModelScope.launch {
            stateChannel.emit(Unit)
        }
    }

    override fun reset() {
        viewModelScope.launch {
            stateChannel.emit(Unit)
        }
    }

    override val state get() = uiState

    override val ready: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapState(this) }

    override val statusText: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapStatusText(this) }

    data class State(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val uiModels: List<ComicWithTagsUiModel> = emptyList()
    )

    interface ObveDorViewModelFactory {
        fun create(tag: String): ObveDorViewModel
    }
}
