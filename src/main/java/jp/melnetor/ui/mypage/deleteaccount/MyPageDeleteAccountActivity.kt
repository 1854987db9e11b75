/*
 * Hosts the delete-account screen: it inflates the binding, sets it as content, passes the
 * activity to the binding as a variable and uses its toolbar as the action bar.
 */
package jp.melnetor.ui.mypage.deleteaccount

import android.os.Bundle

import hj.ActivityMypageDeleteAccountBinding
import base.BaseActivity

class MyPageDeleteAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMypageDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.setActivity(this)
        setSupportActionBar(binding.toolbar)
    }
}
