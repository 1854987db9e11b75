/*
 * Registers a new account through the view model's repository and reports the outcome as UI
 * events. Unlike the sign-in and mail-link flows, it skips the linked-email check and has no
 * try/finally around the call.
 */
package jp.melnetor.ui.signup

import app.auth.AuthResult2.Failure
import app.auth.AuthResult2.Success
import jp.melnetor.ui.signup.SignUpViewModel.UiEvent.AuthFailure
import jp.melnetor.ui.signup.SignUpViewModel.UiEvent.Loading
import jp.melnetor.ui.signup.SignUpViewModel.UiEvent.Unregistered

class SignUpCoroutine(
    private val viewModel: SignUpViewModel,
    private val email: String,
    private val password: String
) {
    suspend operator fun invoke() {
        with(viewModel) {
            mutableEvents.value = Loading(true)
            when (val result = authRepository.signUp(email, password)) {
                is Success -> {
                    authPreferences.clear()
                    // Success emits Unregistered and does not call linkUser, unlike sign-in.
                    mutableEvents.value = Unregistered
                }
                is Failure -> {
                    mutableEvents.value = AuthFailure(result.error)
                }
            }
            mutableEvents.value = Loading(false)
        }
    }
}
