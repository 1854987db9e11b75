/*
 * Hosts the user-code screen: it inflates its layout with data binding, hands the binding this
 * activity as a variable, and makes the layout's toolbar the action bar.
 */
package jp.melnetor.ui.mypage.usercode

import android.os.Bundle
import base.BaseActivity
import usercodebinding.ActivityMypageUsercodeBinding

class MyPageUserCodeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityMypageUsercodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.activity = this
        setSupportActionBar(binding.toolbar)
    }
}
