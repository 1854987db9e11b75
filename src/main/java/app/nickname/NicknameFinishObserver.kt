/*
 * Ignores the emitted value: any emission hides the soft keyboard and then finishes the nickname
 * fragment's host activity.
 */
package app.nickname

import androidx.lifecycle.Observer
import app.reward.UiUtils
import jp.melnetor.ui.mypage.nickname.MyPageNicknameFragment

internal class NicknameFinishObserver<T>(private val fragment: MyPageNicknameFragment) : Observer<T> {

    override fun onChanged(item: T) {
        val activity = fragment.requireActivity()
        UiUtils.hideKeyboard(activity)
        fragment.requireActivity().finish()
    }
}
