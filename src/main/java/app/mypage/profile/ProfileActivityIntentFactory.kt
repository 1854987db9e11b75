/*
 * Supplies the intent that opens the profile activity through the HomeIntentFactory interface,
 * delegating to the activity's own createIntent.
 */
package app.mypage.profile

import android.content.Context
import android.content.Intent
import app.navigation.HomeIntentFactory
import jp.melnetor.ui.mypage.profile.MyPageProfileActivity

class ProfileActivityIntentFactory : HomeIntentFactory {
    override fun createIntent(context: Context): Intent = MyPageProfileActivity.createIntent(context)
}
