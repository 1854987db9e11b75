package jp.melnetor.ui.mypage.usercode

import android.content.Context
import android.content.Intent
import app.navigation.ProfileIntentFactory

/**
 * Builds the intent that opens the user code screen (my page's user code row).
 */
class MyPageUserCodeIntentFactory : ProfileIntentFactory {
    override fun createIntent(context: Context): Intent = Intent(context, MyPageUserCodeActivity::class.java)
}
