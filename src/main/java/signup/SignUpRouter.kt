package signup

import android.content.Context
import android.content.Intent
import app.navigation.MultiIntentFactory

/**
 * Opens the sign-up screen for a sign-up (createIntent) or a sign-in (createAltIntent); the screen
 * reads the choice from "is_sign_up". It is named by its class name, so this router builds before
 * SignUpActivity is in the build.
 */
class SignUpRouter : MultiIntentFactory {
    override fun createIntent(context: Context): Intent = intent(context, true)

    override fun createAltIntent(context: Context): Intent = intent(context, false)

    private fun intent(context: Context, isSignUp: Boolean): Intent =
        Intent().setClassName(context, "jp.melnetor.ui.signup.SignUpActivity")
            .putExtra("is_sign_up", isSignUp)
}
