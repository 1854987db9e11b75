/*
 * Hosts the profile screen, and createIntent builds the explicit intent that opens it.
 */
package jp.melnetor.ui.mypage.profile

import android.content.Context
import android.content.Intent
import base.BaseActivity
import jp.melnetor.R

class MyPageProfileActivity : BaseActivity(R.layout.activity_mypage_profile) {
    companion object {
        const val DEFAULT_REQUEST_CODE = 0

        /**
         * Explicit intent with no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, MyPageProfileActivity::class.java)
    }
}
