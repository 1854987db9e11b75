/*
 * Holds the my page top state. Coin and ticket totals come from stored preferences and the email
 * login status comes from the auth repository, both as LiveData. updateUserInfo fetches the user's
 * items from the server, writes them to preferences, and moves uiState through loading, then idle
 * or an error message, ending each run with loading false.
 */
package jp.melnetor.ui.mypage.top

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MutableLiveData as j0_2
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import api.UserItemApi
import appprefs.UserStore
import app.auth.AuthRepository
import app.auth.observeLoginType
import app.auth.AuthProvider as LoginType
import app.reward.Logger
import app.reward.StringResolver
import app.reward.toApiError
import jp.melnetor.R
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class MyPageTopViewModel(
    private val resolver: StringResolver,
    internal val userPreferences: UserStore,
    val authRepository: AuthRepository,
    internal val itemApi: UserItemApi,
    internal val logger: Logger,
) : ViewModel() {

    /**
     * Pairs coins (first) with SP ticket count (second); combine emits only once both flows have a
     * value, then again when either changes, e.g. 120 coins and 3 tickets give (120, 3).
     */
    val userPossession: LiveData<Pair<Int, Int>> = combine(
        userPreferences.purchasedCoinsFlow,
        userPreferences.spTicketCountFlow
    ) { coins, spTicketCount ->
        coins to spTicketCount
    }.asLiveData()

    /**
     * Emits true only for the EMAIL login type and false for any other, collecting while the
     * LiveData is observed.
     */
    val isLoggedIn: LiveData<Boolean> = liveData {
        authRepository.observeLoginType().collect {
            emit(it == LoginType.EMAIL)
        }
    }

    private val mutableState = j0_2<MyPageTopUiState>()
    val uiState: LiveData<MyPageTopUiState> = mutableState

    fun updateUserInfo() {
        viewModelScope.launch {
            // Set before the requests start so the screen shows loading at once.
            mutableState.setValue(MyPageTopUiState.LoadingState(true))
            try {
                // Waits for both the fetch and the one second delay: a 300 ms response turns idle
                // after 1000 ms, a 1500 ms one after 1500 ms. If the fetch throws, the delay is
                // cancelled and the error is rethrown at once.
                coroutineScope {
                    listOf(
                        async {
                            val response = itemApi.findUserItems()
                            userPreferences.setPurchasedCoins(response.coinCount)
                            userPreferences.setSpTicketCount(response.spTicketCount)
                            userPreferences.setSavedDate(response.alvoTecRecoversAt)
                        },
                        // Keeps the loading state for at least one second
                        async {
                            delay(1000)
                        }
                    ).awaitAll()
                    mutableState.setValue(MyPageTopUiState.IdleState)
                }
            } catch (throwable: Throwable) {
                handleError(throwable)
            } finally {
                // Runs after success, error and cancellation, so loading false is the last value
                // set and active observers see Idle or Error just before it.
                mutableState.setValue(MyPageTopUiState.LoadingState(false))
            }
        }
    }

    private fun handleError(e: Throwable) {
        // Cancellation, such as the view model being cleared, sets no error state.
        when (e) {
            is CancellationException -> {}
            else -> {
                // An error that converts to an API error logs its system message and shows its
                // message; any other is logged as is and shows the generic connection error
                // string.
                val apiError = e.toApiError()
                if (apiError != null) {
                    logger.error(apiError.systemErrorMessage)
                    mutableState.setValue(
                        MyPageTopUiState.ErrorState(apiError.message)
                    )
                } else {
                    logger.error(e)
                    mutableState.setValue(
                        MyPageTopUiState.ErrorState(resolver.getString(R.string.common_connection_error_message))
                    )
                }
            }
        }
    }
}
