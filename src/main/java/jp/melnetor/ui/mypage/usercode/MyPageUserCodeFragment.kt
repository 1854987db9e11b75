/*
 * Shows the stored user code, wires the copy and back buttons, and reports itself to analytics
 * under a fixed screen name with no extra bundle.
 */
package jp.melnetor.ui.mypage.usercode

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.purchase.MultiClickListener
import appprefs.UserStore
import jp.melnetor.R
import analytics.ScreenInfo
import usercodebinding.FragmentMypageUsercodeBinding

/**
 * The store comes in through the constructor, so the framework can only recreate this fragment
 * through a FragmentFactory that supplies one.
 */
class MyPageUserCodeFragment(val userPref: UserStore) :
    Fragment(R.layout.fragment_mypage_usercode), ScreenInfo {

    override val screenName: String = "mypage/user_code"

    override val bundle: Bundle? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentMypageUsercodeBinding.bind(view)
        binding.userCode = userPref.userCode
        binding.copy.setOnClickListener(MultiClickListener(2, this))
        binding.back.setOnClickListener {
            // Back finishes the host activity rather than popping a fragment, so the whole screen
            // closes.
            requireActivity().finish()
        }
    }
}
