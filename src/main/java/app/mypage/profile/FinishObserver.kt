/*
 * Closes the fragment's activity on every emitted Unit; the value itself carries nothing.
 */
package app.mypage.profile

import androidx.lifecycle.Observer
import jp.melnetor.ui.mypage.profile.MyPageProfileFragment

class FinishObserver(private val fragment: MyPageProfileFragment) : Observer<Unit> {
    override fun onChanged(value: Unit) {
        fragment.requireActivity().finish()
    }
}
