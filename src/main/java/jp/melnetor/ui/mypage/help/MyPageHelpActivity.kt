/*
 * Help screen activity; it passes its layout to BaseActivity and adds nothing else.
 */
package jp.melnetor.ui.mypage.help

import jp.melnetor.R
import base.BaseActivity

class MyPageHelpActivity : BaseActivity(R.layout.activity_mypage_help)
