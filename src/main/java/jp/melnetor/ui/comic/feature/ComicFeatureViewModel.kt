/*
 * Loads one comic feature by its path and publishes the outcome to the screen as LiveData. Each
 * fetch sends Loading, then Success, Idle (not found) or Error into one shared event flow. The
 * tags, title, not-found flag and load state are all derived from that flow. A fetch starts on
 * construction and again on each reset, and any unfinished earlier fetch is cancelled first.
 */
package jp.melnetor.ui.comic.feature

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import api.ComicApi
import app.comic.ui.ComicWithTagsUiModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.melnetor.data.entity.ErrorCode
import jp.melnetor.data.entity.FindComicFeatureResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.reward.LoadState
import app.reward.Logger
import app.reward.ObservableAdState
import app.reward.toApiError

class ComicFeatureViewModel @AssistedInject constructor(
    @Assisted private val featurePath: String,
    private val comicsApi: ComicApi,
    private val logger: Logger
) : ViewModel(), ObservableAdState {
    /**
     * The feature path is supplied by the caller at creation, while the API and logger are
     * injected.
     */
    @AssistedFactory
    interface ComicFeatureViewModelFactory {
        fun create(featurePath: String): ComicFeatureViewModel
    }

    private var featureJob: Job? = null

    sealed class ComicFeatureState {
        data class Error(val e: Throwable) : ComicFeatureState()
        object Loading : ComicFeatureState()
        object Idle : ComicFeatureState()
        data class Success(val response: FindComicFeatureResponse) : ComicFeatureState()
    }

    /**
     * With replay = 1, each LiveData that starts observing later still receives the most recent
     * state.
     */
    val events = MutableSharedFlow<ComicFeatureState>(replay = 1)

    override fun reset() {
        findComicFeature()
    }

    override val ready: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapState(this) }

    override val statusText: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapStatusText(this) }

    val tags = events.filterIsInstance<ComicFeatureState.Success>()
        .map { it.response.titles.map(::ComicWithTagsUiModel) }
        .asLiveData()

    val comicPath = events.filterIsInstance<ComicFeatureState.Success>()
        .map { it.response.title }
        .asLiveData()

    /**
     * This starts as false before the first event, and is true only while the latest state is
     * Idle.
     */
    val isNotFound = events.map { it == ComicFeatureState.Idle }
        .onStart { emit(false) }
        .asLiveData()

    override val state = events.map {
        when (it) {
            ComicFeatureState.Loading -> LoadState.LOADING
            is ComicFeatureState.Error -> LoadState.ERROR
            // The not-found and loaded cases both map to IDLE, so only isNotFound tells them
            // apart.
            ComicFeatureState.Idle,
            is ComicFeatureState.Success -> LoadState.IDLE
        }
    }.asLiveData()

    init {
        findComicFeature()
    }

    fun findComicFeature() {
        // Cancelling the previous job means only the newest request can emit a result.
        featureJob?.cancel()
        featureJob = viewModelScope.launch {
            events.emit(ComicFeatureState.Loading)
            try {
                events.emit(
                    ComicFeatureState.Success(
                        comicsApi.findComicFeature(featurePath)
                    )
                )
            } catch (e: Throwable) {
                logger.errorWithMessage(e, "Error: findComicFeature")
                // A not-found response is reported as Idle rather than as an error.
                val isNotFound = e.toApiError()?.errorCode == ErrorCode.ERROR_NOT_FOUND.code
                if (isNotFound) {
                    events.emit(ComicFeatureState.Idle)
                } else if (e !is CancellationException) {
                    events.emit(ComicFeatureState.Error(e))
                }
            }
        }
    }
}
