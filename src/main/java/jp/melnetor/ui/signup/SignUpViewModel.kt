/*
 * Runs the sign-up and sign-in requests for the email screens and reports outcomes as UiEvent
 * values on a single LiveEvent stream. The public actions launch in viewModelScope, emit
 * Loading(true), do their work, then emit Loading(false). checkEmailLinked maps the repository's
 * check to an error event or null depending on the mode. linkUser turns the outcome of the link
 * call into Completed, an error message or Linked.
 */
package jp.melnetor.ui.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appprefs.PendingEmailStore
import app.auth.AuthError
import app.auth.AuthRepository
import app.auth.AuthResult2 as AuthResult
import app.reward.AdRequestState
import app.reward.Env
import app.reward.Logger
import app.reward.toApiError
import jp.melnetor.data.entity.ApiErrorCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import com.hadilq.liveevent.LiveEvent
import app.user2.LinkUserUseCase

class SignUpViewModel(
    val authRepository: AuthRepository,
    val authPreferences: PendingEmailStore,
    val env: Env,
    val logger: Logger,
    private val linkUserUseCase: LinkUserUseCase
) : ViewModel() {

    sealed class UiEvent {

        data class AuthFailure(val authError: AuthError) : UiEvent()

        data class ErrorEvent(val error: AdRequestState) : UiEvent()

        data class ErrorMessageEvent(val message: String) : UiEvent()

        data class Linked(val firebaseUserId: String) : UiEvent()

        data class Loading(val isLoading: Boolean) : UiEvent()

        object Unregistered : UiEvent()

        object Pending : UiEvent()

        object Completed : UiEvent()

        object Dismissed : UiEvent()
    }

    /**
     * events exposes this same object, so values posted here reach observers of events.
     */
    val mutableEvents = LiveEvent<UiEvent>()
    val events: LiveEvent<UiEvent> = mutableEvents

    fun submitEmail(email: String, isSignUp: Boolean) {
        viewModelScope.launch {
            mutableEvents.value = UiEvent.Loading(true)
            // The mail-link step runs in place, so Loading(false) is only sent after it returns.
            SendMailLinkToEmailCoroutine(this@SignUpViewModel, email, isSignUp)()
            mutableEvents.value = UiEvent.Loading(false)
        }
    }

    fun retryLinkUser(email: String) {
        viewModelScope.launch {
            mutableEvents.value = UiEvent.Loading(true)
            // The result of linkUser is posted between the two loading events.
            mutableEvents.value = linkUser(email = email)
            mutableEvents.value = UiEvent.Loading(false)
        }
    }

    /**
     * Returns null when the address state fits the mode, for example sign-up with an unused
     * address or sign-in with a known one. Sign-up with a known address gives EmailAlreadyExists,
     * and sign-in with an unknown one gives EmailNotExists. Repository failures pass their reason
     * through unchanged.
     */
    suspend fun checkEmailLinked(email: String, isSignUp: Boolean): UiEvent? {
        return when (val authResult = authRepository.checkEmailLinked(email)) {
            is AuthResult.Failure ->
                UiEvent.AuthFailure(authResult.reason)
            is AuthResult.Success ->
                when (isSignUp) {
                    true ->
                        if (authResult.value) {
                            UiEvent.AuthFailure(AuthError.EmailAlreadyExists(null))
                        } else {
                            null
                        }
                    false ->
                        if (authResult.value) null else UiEvent.AuthFailure(AuthError.EmailNotExists)
                }
        }
    }

    suspend fun linkUser(email: String): UiEvent {
        return try {
            linkUserUseCase.execute(email)
            UiEvent.Completed
        } catch (cause: Throwable) {
            // Cancellation is rethrown so the coroutine still stops when viewModelScope is
            // cancelled.
            if (cause is CancellationException) throw cause
            logger.error(cause)
            val apiError = cause.toApiError()
            if (apiError != null) {
                logger.error("systemErrorMessage = ${apiError.systemErrorMessage}")
                // Only an error code equal to the name of ApiErrorCode's seventh constant becomes
                // a message for the user; all other failures fall through.
                if (apiError.errorCode == ApiErrorCode.values()[6].name) {
                    return UiEvent.ErrorMessageEvent(
                        message = apiError.message
                    )
                }
            }
            // Failures without that code, including ones that do not convert to an API error, end
            // here with the email passed as firebaseUserId.
            UiEvent.Linked(firebaseUserId = email)
        }
    }
}
