/*
 * Shows the announcement screen in a toolbar layout, with the toolbar used as the action bar.
 */
package jp.melnetor.ui.mypage.announce

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import base.BaseActivity
import ui.databinding.ToolbarActivityBinding
import jp.melnetor.R
import app.reward.setupSharedElementExit

class MyPageAnnounceActivity : BaseActivity() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupSharedElementExit()
        super.onCreate(savedInstanceState)
        (DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.activity_mypage_announce, null, false) as ToolbarActivityBinding).apply {
            this@MyPageAnnounceActivity.setContentView(this.root)
            this.setActivity(this@MyPageAnnounceActivity)
            setSupportActionBar(toolbar)
        }
    }
}
