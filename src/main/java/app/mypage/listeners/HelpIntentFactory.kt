/*
 * Builds an explicit Intent that opens the help activity, for callers that expect a
 * BookIntentFactory.
 */
package app.mypage.listeners

import android.content.Context
import android.content.Intent
import app.navigation.BookIntentFactory
import jp.melnetor.ui.mypage.help.MyPageHelpActivity

class HelpIntentFactory : BookIntentFactory {
    override fun createIntent(context: Context): Intent {
        return Intent(context, MyPageHelpActivity::class.java)
    }
}
