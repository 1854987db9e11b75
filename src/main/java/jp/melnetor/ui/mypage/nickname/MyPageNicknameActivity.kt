/*
 * Hosts the nickname screen in an activity built on the activity_mypage_nickname layout.
 */
package jp.melnetor.ui.mypage.nickname

import base.BaseActivity
import jp.melnetor.R

class MyPageNicknameActivity : BaseActivity(R.layout.activity_mypage_nickname) {

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

}
