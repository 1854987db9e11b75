package jp.melnetor.ui.mypage.setting

import android.os.Bundle

import base.BaseActivity

import settingbinding.MyPageSettingBinding

/**
 * マイページの設定画面のアクテビティ
 */
class MyPageSettingActivity : BaseActivity() {

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No layout is passed to BaseActivity, so the view is inflated here, and setSupportActionBar receives the
        // toolbar only after setContentView.
        val binding = MyPageSettingBinding.inflate(layoutInflater).also { binding ->
            setContentView(binding.root)
            binding.activity = this
        }
        setSupportActionBar(binding.toolbar)
    }
}
