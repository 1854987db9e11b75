/*
 * Shows the progress dialog with the connecting text on true and dismisses it on false.
 */
package app.mypage.profile

import androidx.lifecycle.Observer
import jp.melnetor.R
import jp.melnetor.ui.mypage.profile.MyPageProfileFragment
import jp.melnetor.util.ProgressDialogFragment
import app.comic.listeners.dismiss
import app.comic.listeners.show

class LoadingDialogObserver(private val fragment: MyPageProfileFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            ProgressDialogFragment.show(fragment.childFragmentManager, fragment.getString(R.string.connecting), false)
        } else {
            // Dismiss uses the same child fragment manager that show used.
            ProgressDialogFragment.dismiss(fragment.childFragmentManager)
        }
    }
}
