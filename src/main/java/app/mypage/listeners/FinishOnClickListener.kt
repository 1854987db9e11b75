/*
 * Finishes the host activity after its exit transition on click; kind only picks the cast, 0 for
 * the help fragment and any other for the profile fragment, and a mismatch throws
 * ClassCastException.
 */
package app.mypage.listeners

import android.view.View
import androidx.fragment.app.Fragment
import jp.melnetor.ui.mypage.help.MyPageHelpFragment
import jp.melnetor.ui.mypage.profile.MyPageProfileFragment

class FinishOnClickListener(private val kind: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (fragment as MyPageHelpFragment).requireActivity().finishAfterTransition()
            else -> (fragment as MyPageProfileFragment).requireActivity().finishAfterTransition()
        }
    }
}
