/*
 * View click listener whose action is chosen by type, with target cast to the host that type
 * expects. Type 0 pops the back stack, 1 finishes the activity, 2 asks the user to confirm account
 * deletion, and any other type clears a text field's error.
 */
package app.purchase

import android.view.View
import app.comic.viewer.RetryOrDeleteClickListener
import com.google.android.material.textfield.TextInputLayout
import jp.melnetor.R
import jp.melnetor.ui.coin.PurchaseHistoriesFragment
import jp.melnetor.ui.comic.comments.ComicCommentsFragment
import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountFragment

class ClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.type) {

            0 -> (target as PurchaseHistoriesFragment).parentFragmentManager.popBackStack()
            1 -> (target as ComicCommentsFragment).requireActivity().finish()
            2 -> com.google.android.material.dialog.MaterialAlertDialogBuilder(
                (target as MyPageDeleteAccountFragment).requireContext()
            ).apply {
                setMessage(R.string.delete_account_dialog_message)
                // Only the yes button passes the deletion on, through RetryOrDeleteClickListener
                // type 1; the no button just dismisses the dialog.
                setPositiveButton(R.string.yes, RetryOrDeleteClickListener(1, target))
                setNegativeButton(R.string.no, null)
            }.show()

            else -> (target as TextInputLayout).error = null
        }
    }
}
