/*
 * Builds the intent that opens MyPageSettingActivity through the LoginIntentFactory interface, so
 * a caller needs only a Context.
 */
package app.mypage.setting

import android.content.Context
import android.content.Intent
import app.navigation.LoginIntentFactory
import jp.melnetor.ui.mypage.setting.MyPageSettingActivity

class MyPageSettingNavigator : LoginIntentFactory {

    override fun createIntent(context: Context): Intent =
            Intent(context, MyPageSettingActivity::class.java)
}
