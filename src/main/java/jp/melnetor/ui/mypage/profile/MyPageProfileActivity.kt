package jp.melnetor.ui.mypage.profile

import base.BaseActivity
import jp.melnetor.R

class MyPageProfileActivity : BaseActivity(R.layout.activity_mypage_profile) {
    companion object {
        /**
         * Same value as MyPageProfileFragment.DEFAULT_REQUEST_CODE; both are 0.
         */
        const val DEFAULT_REQUEST_CODE = 0
    }
}
