/*
 * Shows each emitted string in a message dialog on the fragment's activity, through the
 * showMessageDialog extension.
 */
package app.mypage.profile

import androidx.lifecycle.Observer
import app.reward.showMessageDialog
import jp.melnetor.ui.mypage.profile.MyPageProfileFragment

class ToastMessageObserver(private val fragment: MyPageProfileFragment) : Observer<String> {
    override fun onChanged(value: String) {
        fragment.requireActivity().showMessageDialog(value)
    }
}
