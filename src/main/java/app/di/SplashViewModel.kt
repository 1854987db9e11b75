/*
 * Drives the splash screen: initialize picks between creating a new user, linking the existing
 * one, or going to the main screen after a pause. Outcomes reach the activity only through
 * one-shot LiveEvents. navigateMain fires on success, errorMessage fires for one specific API
 * error code, and showRecreateDialog fires for every other failure. Events are set from coroutines
 * on the main dispatcher, and DialogClickListener calls createUser again after clearing stored
 * data.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.auth.AuthResult2
import app.auth.AuthProvider
import app.cache.CacheStore
import com.hadilq.liveevent.LiveEvent
import app.reward.CoroutineDispatchers
import app.reward.DeviceKeyProvider
import app.reward.Logger
import app.reward.ValueProvider
import app.reward.toApiError
import app.user2.LinkUserUseCase
import appprefs.UserStore
import api.UserAuthApi
import crashreport.ErrorReporter
import jp.melnetor.data.entity.ErrorCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import worker.AlvoTecNoticeScheduler
import worker.TicketRecoveryNoticeAlarmManager

class SplashViewModel(
    val dispatchers: CoroutineDispatchers,
    val userPreferences: UserStore,
    val deviceInfo: DeviceKeyProvider,
    val authRepository: AuthRepository,
    val authApi: UserAuthApi,
    val logger: Logger,
    val linkUserUseCase: LinkUserUseCase,
    val crashlyticsService: ErrorReporter,
    val openDb: CacheStore,
    val ticketRecoveryNoticeWorkerManager: TicketRecoveryNoticeAlarmManager,
    val alvoTecNoticeWorkerManager: AlvoTecNoticeScheduler,
    val hashGenerator: ValueProvider
) : ViewModel() {

    val navigateMainEvent = LiveEvent<Unit>()
    val navigateMain: LiveEvent<Unit> = navigateMainEvent

    val showRecreateDialogEvent = LiveEvent<Unit>()
    val showRecreateDialog: LiveEvent<Unit> = showRecreateDialogEvent

    val errorMessageEvent = LiveEvent<String>()
    val errorMessage: LiveEvent<String> = errorMessageEvent

    /**
     * Read once at construction, so a user code stored later by createUser does not change it.
     */
    val userId: String

    init {
        userId = userPreferences.userCode
        crashlyticsService.setDeviceId(deviceInfo.deviceKey)
    }

    suspend fun createUser() {
        try {
            // The app id from hashGenerator goes with the request; the returned custom token is
            // then used to sign in.
            val response = authApi.createUser(hashGenerator.getAppId())
            when (authRepository.signInWithCustomToken(response.customToken)) {
                is AuthResult2.Success -> {
                    // Credentials are stored only after sign-in succeeds, so a failed sign-in
                    // leaves the previous values in place.
                    userPreferences.setApiKey(response.apiKey)
                    userPreferences.setPurchasedCoins(response.coinCount)
                    userPreferences.setUserCode(response.userCode)
                    userPreferences.setSpTicketCount(response.spTicketCount)
                    userPreferences.setSavedDate(response.alvoTecRecoversAt)
                    // A null nickname keeps the stored one, and a null uid skips setting the crash
                    // report user.
                    response.nickname?.let { userPreferences.setNickname(it) }
                    authRepository.getUid()?.let { uid -> crashlyticsService.setUserId(uid) }
                    navigateMainEvent.value = Unit
                }
                is AuthResult2.Failure -> {
                    showRecreateDialogEvent.value = Unit
                }
            }
        } catch (e: Exception) {
            handleError(e)
        }
    }

    suspend fun linkUser() {
        try {
            // A null uid throws here and, like any failure of the link, is routed to handleError.
            val uid = authRepository.getUid()!!
            linkUserUseCase.execute(uid)
            navigateMainEvent.value = Unit
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    fun handleError(throwable: Throwable) {
        // Cancelled coroutines return without recording the exception or raising any event.
        if (throwable is CancellationException) return
        crashlyticsService.recordException(throwable)
        val error = throwable.toApiError()
        if (error != null) {
            logger.info("error: ${error.systemErrorMessage}")
            // compare with the seventh error code
            if (error.errorCode == ErrorCode.values()[6].name) {
                errorMessageEvent.value = error.message
                return
            }
        } else {
            logger.info("[SplashViewModel] handleError: $throwable")
        }
        showRecreateDialogEvent.value = Unit
    }

    fun initialize() {
        viewModelScope.launch {
            when {
                // This case is checked first, so missing credentials create a new user even when
                // isLinking is set.
                authRepository.getAuthProvider() == AuthProvider.NONE ||
                    userPreferences.apiKey.isEmpty() -> {
                    createUser()
                }
                userPreferences.isLinking -> {
                    linkUser()
                }
                else -> {
                    delay(1500)
                    navigateMainEvent.value = Unit
                }
            }
        }
    }

}
