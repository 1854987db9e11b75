/*
 * Passes each emitted value, cast to a non-null String, to the message-dialog helper along with
 * the fragment's host activity.
 */
package app.nickname

import androidx.lifecycle.Observer
import app.reward.UiUtils
import jp.melnetor.ui.mypage.nickname.MyPageNicknameFragment

internal class NicknameToastObserver<T>(private val fragment: MyPageNicknameFragment) : Observer<T> {

    override fun onChanged(item: T) {
        val activity = fragment.requireActivity()
        UiUtils.showMessageDialog(activity, item as String)
    }
}
