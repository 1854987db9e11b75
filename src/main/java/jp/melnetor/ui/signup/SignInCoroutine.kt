/*
 * Signs in with an email and password for SignUpViewModel and emits UI events through its
 * mutableEvents value. After Loading(true) it runs checkEmailLinked with resend false and stops
 * early with any event it returns. Otherwise it calls signIn: on success it clears authPreferences
 * and emits whatever linkUser returns for the result value, and on failure it emits AuthFailure.
 */
package jp.melnetor.ui.signup

import app.auth.AuthResult2.Failure
import app.auth.AuthResult2.Success
import jp.melnetor.ui.signup.SignUpViewModel.UiEvent.AuthFailure
import jp.melnetor.ui.signup.SignUpViewModel.UiEvent.Loading

class SignInCoroutine(
    private val viewModel: SignUpViewModel,
    private val email: String,
    private val password: String
) {
    suspend operator fun invoke() {
        with(viewModel) {
            mutableEvents.value = Loading(true)
            try {
                // A non-null event means the email cannot be used and is reported instead
                val event = checkEmailLinked(email, false)
                if (event != null) {
                    mutableEvents.value = event
                    // Returning inside try still runs the finally block, so Loading(false) is
                    // emitted on this path as well.
                    return
                }
                when (val result = authRepository.signIn(email, password)) {
                    is Success -> {
                        authPreferences.clear()
                        mutableEvents.value = linkUser(result.value)
                    }
                    is Failure -> {
                        mutableEvents.value = AuthFailure(result.error)
                    }
                }
            } finally {
                mutableEvents.value = Loading(false)
            }
        }
    }
}
