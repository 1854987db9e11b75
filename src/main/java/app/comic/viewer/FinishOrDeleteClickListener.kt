/*
 * Dialog button listener that, chosen by kind, either finishes the comic viewer activity or tells
 * the account deletion fragment's view model that the dialog closed.
 */
package app.comic.viewer

import android.content.DialogInterface
import jp.melnetor.ui.comic.viewer.ComicViewerActivity
import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountFragment

class FinishOrDeleteClickListener(
    private val kind: Int,
    private val target: Any
) : DialogInterface.OnClickListener {
    // 0: コミックビューア、それ以外: アカウント削除画面
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // target must match kind, or the cast throws ClassCastException.
            0 -> (target as ComicViewerActivity).finish()
            else -> (target as MyPageDeleteAccountFragment).viewModel.onDialogClosed()
        }
    }
}
