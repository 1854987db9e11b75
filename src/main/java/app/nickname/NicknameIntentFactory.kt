/*
 * Builds the intent that opens the nickname activity, with no extras; the nested holder exposes a
 * factory typed only as Any.
 */
package app.nickname

import android.content.Context
import android.content.Intent
import app.navigation.SearchIntentFactory
import jp.melnetor.ui.mypage.nickname.MyPageNicknameActivity

class NicknameIntentFactory : SearchIntentFactory {

    override fun createIntent(context: Context): Intent {
        return Intent(context, MyPageNicknameActivity::class.java)
    }

    /** Hands out a new nickname router on each get. */
    object Holder : provider.ValueProvider<Any> {
        override fun get(): Any = NicknameIntentFactory()
    }
}
