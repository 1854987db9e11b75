/*
 * Shares one View.OnClickListener class among three unrelated targets, chosen by kind. The cast in
 * each branch must match what the caller passed, or the click throws ClassCastException. Kind 0
 * asks a purchase footer to retry, kind 1 likes a comment, and any other kind copies the user
 * code.
 */
package app.purchase

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import app.comic.listeners.CommentItem
import jp.melnetor.R
import jp.melnetor.ui.mypage.usercode.MyPageUserCodeFragment

// kind selects the target type and the action this listener performs
class MultiClickListener(val kind: Int, val target: Any) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (kind)
        {
            0 -> 
            {
                val this_ = this.target as PurchaseCoinFooterItem
                // Routes through the footer's stored handler, so the retry logic itself lives with
                // whoever built the footer.
                this_.onFooterButtonClicked(FooterButtons.RETRY_PURCHASE)
            }
            1 -> 
            {
                val this_ = this.target as CommentItem
                // Passes only the comment's id; the like listener decides what liking means.
                this_.likeListener.onLike(this_.uiModel.id)
            }
            else -> 
            {
                val this_ = this.target as MyPageUserCodeFragment
                val cm =
                    this_.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip holds userPref.userCode as plain text.
                cm.setPrimaryClip(ClipData.newPlainText("", this_.userPref.userCode))
                // Anchoring the Snackbar on the clicked view lets Snackbar find a suitable parent
                // from it.
                Snackbar.make(view, this_.getString(R.string.copied), Snackbar.LENGTH_SHORT).show()
            }
        }
    }

}
