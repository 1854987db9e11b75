/*
 * Shows each emitted string as the message of a Material alert dialog on the fragment's activity,
 * with one OK button that only closes it.
 */
package app.mypage.profile

import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jp.melnetor.ui.mypage.profile.MyPageProfileFragment

class ErrorDialogObserver(private val fragment: MyPageProfileFragment) : Observer<String> {
    override fun onChanged(value: String) {
        MaterialAlertDialogBuilder(fragment.requireActivity())
            .setMessage(value)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
