/*
 * Fetches how many CMs can be watched for a comic and exposes the result as state for the
 * read-check sheet, then signals a reload once at least one is available. The fetch runs only when
 * hasWatchCm is true and availableToWatchCmCount is positive; otherwise the state is an empty flow
 * that never emits. The init block collects that state and sends a Unit into a one-slot channel,
 * which the UI reads through reloadFlow.
 */
package jp.melnetor.ui.comic.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ComicApi
import app.reward.Logger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

class ReadCheckBottomSheetViewModel @AssistedInject constructor(
    @Assisted comicKey: String,
    @Assisted availableToWatchCmCount: Int,
    @Assisted hasWatchCm: Boolean,
    private val comicsApi: ComicApi,
    private val logger: Logger
) : ViewModel() {

    @AssistedFactory
    interface ReadCheckViewModelCreator {
        fun create(
            availableToWatchCmCount: Int,
            comicKey: String,
            hasWatchCm: Boolean,
        ): ReadCheckBottomSheetViewModel
    }

    /**
     * With SharingStarted.Eagerly, the request starts when the view model is built. The state
     * holds Loading until the call emits Success, or Error after logging any Throwable.
     */
    val watchCmState: Flow<WatchCmState> =
        if (hasWatchCm && availableToWatchCmCount > 0) {
            flow {
                try {
                    val watchableCmCount = comicsApi.findUsableMovieCount(comicKey).movieCount
                    emit(WatchCmState.Success(watchableCmCount, availableToWatchCmCount))
                } catch (t: Throwable) {
                    logger.error(t)
                    emit(WatchCmState.Error)
                }
            }.stateIn(viewModelScope, SharingStarted.Eagerly, WatchCmState.Loading)
        } else emptyFlow()

    /**
     * A capacity of 1 lets the send in init buffer without suspending when nothing is collecting
     * yet. receiveAsFlow hands each value to a single collector only.
     */
    val reloadTrigger = Channel<Unit>(1)

    val reloadFlow = reloadTrigger.receiveAsFlow()

    // CM視聴回数の取得に成功したら再読み込みを通知する
    init {
        // When watchCmState is the empty flow, this collection ends at once and never sends a
        // reload.
        watchCmState
            .filter { watchCmState ->
                watchCmState is WatchCmState.Success && watchCmState.watchCmCount > 0
            }
            .onEach {
                reloadTrigger.send(Unit)
            }
            .launchIn(viewModelScope)
    }

}
