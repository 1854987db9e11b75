package mypagetop

import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jp.melnetor.R
import jp.melnetor.ui.mypage.top.MyPageTopFragment
import jp.melnetor.ui.mypage.top.MyPageTopUiState
import jp.melnetor.util.ProgressDialogFragment.ProgressDialogHelper

/**
 * Shows the my-page top's update of the user's items: a progress dialog while it loads, and the
 * error's message in a dialog when it fails.
 */
class UiStateObserver(private val fragment: MyPageTopFragment) : Observer<MyPageTopUiState> {
    override fun onChanged(value: MyPageTopUiState) {
        when (value) {
            is MyPageTopUiState.LoadingState -> if (value.isLoading) {
                ProgressDialogHelper.show(fragment.childFragmentManager, fragment.getString(R.string.connecting), false)
            } else {
                ProgressDialogHelper.dismiss(fragment.childFragmentManager)
            }
            is MyPageTopUiState.ErrorState -> MaterialAlertDialogBuilder(fragment.requireContext())
                .setMessage(value.message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            MyPageTopUiState.IdleState -> Unit
        }
    }
}
