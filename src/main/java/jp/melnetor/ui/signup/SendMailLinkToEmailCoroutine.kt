/*
 * Sends a sign-in link by email for SignUpViewModel and reports each stage through its
 * mutableEvents value. Invoking it sets Dismissed and then Loading(true), and runs
 * checkEmailLinked with the resend flag. The repository is called only when that check returns
 * null. On success the address is stored as pendingEmail and Pending is emitted; on failure
 * AuthFailure carries the error.
 */
package jp.melnetor.ui.signup

import app.auth.AuthResult2.Failure
import app.auth.AuthResult2.Success
import jp.melnetor.ui.signup.SignUpViewModel.UiEvent.AuthFailure
import jp.melnetor.ui.signup.SignUpViewModel.UiEvent.Dismissed
import jp.melnetor.ui.signup.SignUpViewModel.UiEvent.Loading
import jp.melnetor.ui.signup.SignUpViewModel.UiEvent.Pending

class SendMailLinkToEmailCoroutine(
    private val viewModel: SignUpViewModel,
    private val email: String,
    private val resend: Boolean
) {
    suspend operator fun invoke() {
        with(viewModel) {
            // Dismissed is set first so that any earlier event is replaced before loading starts.
            mutableEvents.value = Dismissed
            mutableEvents.value = Loading(true)
            try {
                // A non-null event means the email cannot be used and is reported instead
                val event = checkEmailLinked(email, resend)
                if (event != null) {
                    mutableEvents.value = event
                } else {
                    when (val result = authRepository.sendMailLinkToEmail(email, resend)) {
                        is Success -> {
                            authPreferences.pendingEmail = email
                            mutableEvents.value = Pending
                        }
                        is Failure -> {
                            mutableEvents.value = AuthFailure(result.error)
                        }
                    }
                }
            } finally {
                // This runs after a return, a thrown error or a cancellation, so loading is always
                // switched off.
                mutableEvents.value = Loading(false)
            }
        }
    }
}
