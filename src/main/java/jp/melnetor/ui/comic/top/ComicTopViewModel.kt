/*
 * Loads the comic top page on the IO dispatcher and maps each feature into a section holding at
 * most nine titles. Progress is reported through LoadState, and ready and statusText are derived
 * from it. Separately, the saved date from UserStore is combined with a resumed flag that
 * lifecycle callbacks set, which drives visibleDistinct. These callbacks fire only once the view
 * model is registered as a lifecycle observer.
 */
package jp.melnetor.ui.comic.top

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import api.ComicApi
import app.comic.ui.ComicImageUiModel
import app.alvotec.ComicTopItem
import app.alvotec.ComicTopSectionUiModel
import app.reward.CoroutineDispatchers
import app.reward.LoadState
import app.reward.Logger
import app.reward.ObservableAdState
import appprefs.UserStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ComicTopViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val comicsApi: ComicApi,
    private val userPrefs: UserStore,
    private val logger: Logger,
) : ViewModel(), ObservableAdState, LifecycleObserver {

    val features = MutableLiveData<ComicTopItem>()

    private val mutableState = MutableLiveData(LoadState.LOADING)
    override val state: LiveData<LoadState> = mutableState

    private val visible = MutableLiveData<Boolean>()

    /**
     * Consecutive equal values are dropped, so observers hear only real changes of visibility.
     */
    @JvmField
    val visibleDistinct = visible.distinctUntilChanged()

    /**
     * Only resume() and pause() change this flag; while it is false, visible keeps its last value.
     */
    private val resumed = MutableStateFlow(false)

    /**
     * The current time is checked only when the saved date or the resumed flag emits, not as the
     * clock runs. For example, with a saved date of 10:00, resuming at 10:05 sets visible to true.
     * Staying resumed past 10:00 without a new emission changes nothing.
     */
    init {
        val savedDate = userPrefs.savedDateFlow
        // Pairs the resumed flag with whether the saved date has already passed
        combine(savedDate, resumed) { s, r ->
            Pair(r, s.time <= System.currentTimeMillis())
        }.onEach { (r, v) ->
            if (r) visible.value = v
        }.launchIn(viewModelScope)
    }

    /**
     * Lazy, so the mapper first reads state only after construction has finished.
     */
    override val ready: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapState(this) }

    override val statusText: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapStatusText(this) }

    override fun reset() {
        request()
    }

    fun request() {
        viewModelScope.launch(dispatchers.io) {
            try {
                // LOADING is posted at the start of every request, so a retry through reset()
                // shows loading again after an error.
                state.let { mutableState.postValue(LoadState.LOADING) }
                val comicTop = comicsApi.getComicTop()
                // For example, a feature with 12 titles yields a section of 9 items, while one
                // with 4 keeps all 4.
                val comicTopFeatures = comicTop.comicFeatures
                    .map { feature ->
                        val comicsShortInfo = feature.titles.take(9).map { title ->
                            ComicImageUiModel(
                                key = title.key,
                                title = title.title,
                                imageUrl = title.imageUrl
                            )
                        }
                        ComicTopSectionUiModel(
                            featurePath = feature.featurePath,
                            title = feature.title,
                            items = comicsShortInfo,
                        )
                    }
                // Features are posted before IDLE. On failure they are not posted at all, so
                // features keeps whatever the last successful request set.
                features.postValue(
                    ComicTopItem(
                        featureItems = comicTopFeatures
                    )
                )
                mutableState.postValue(LoadState.IDLE)
            } catch (e: Throwable) {
                logger.error(e)
                mutableState.postValue(LoadState.ERROR)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        resumed.value = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        resumed.value = false
    }
}
