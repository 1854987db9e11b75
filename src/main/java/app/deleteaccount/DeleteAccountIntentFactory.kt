/*
 * Builds an explicit intent for the delete-account activity; the given context supplies the
 * package, so no extras are added.
 */
package app.deleteaccount

import android.content.Context
import android.content.Intent
import app.navigation.SettingsIntentFactory
import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountActivity

internal class DeleteAccountIntentFactory : SettingsIntentFactory {
    override fun createIntent(context: Context): Intent {
        return Intent(context, MyPageDeleteAccountActivity::class.java)
    }
}
