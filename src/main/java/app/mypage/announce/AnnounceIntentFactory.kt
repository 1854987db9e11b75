/*
 * Implements ViewerIntentFactory with an explicit Intent that starts MyPageAnnounceActivity from
 * the given Context.
 */
package app.mypage.announce

import android.content.Context
import android.content.Intent
import app.navigation.ViewerIntentFactory
import jp.melnetor.ui.mypage.announce.MyPageAnnounceActivity

class AnnounceIntentFactory : ViewerIntentFactory {
    override fun createIntent(context: Context): Intent {
        return Intent(context, MyPageAnnounceActivity::class.java)
    }
}
