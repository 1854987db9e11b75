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
        // type picks both the action and the class target must be; any other pairing throws
        // ClassCastException.
        when (this.type) {

            0 -> (target as PurchaseHistoriesFragment).p().popBackStack()
            1 -> (target as ComicCommentsFragment).requireActivity().finish()
            // Deletion only continues from the yes button, through RetryOrDeleteClickListener type
            // 1.
            2 -> dc.b_2(
                (target as MyPageDeleteAccountFragment).requireContext()
            ).apply {
                d(R.string.delete_account_dialog_message)
                f(R.string.yes, RetryOrDeleteClickListener(1, target))
                e(R.string.no, null)
            }.c()

            else -> (target as TextInputLayout).error = null
        }
    }
}
