package signup

import android.content.Context
import android.content.Intent
import app.navigation.MultiIntentFactory
import jp.melnetor.ui.signup.SignUpActivity

/**
 * Opens the sign-up screen for a sign-up (createIntent) or a sign-in (createAltIntent); the screen
 * reads the choice from "is_sign_up".
 */
class SignUpRouter : MultiIntentFactory {
    override fun createIntent(context: Context): Intent = intent(context, true)

    override fun createAltIntent(context: Context): Intent = intent(context, false)

    private fun intent(context: Context, isSignUp: Boolean): Intent =
        Intent(context, SignUpActivity::class.java)
            .putExtra("is_sign_up", isSignUp)
}
