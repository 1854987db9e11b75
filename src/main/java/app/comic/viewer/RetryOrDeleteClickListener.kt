/*
 * Dialog button listener that, for kind 0, retries loading the episode detail by launching
 * FindEpisodeDetailCoroutine, and for any other kind tells the account deletion fragment's view
 * model that the dialog closed.
 */
package app.comic.viewer

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import jp.melnetor.ui.comic.viewer.ComicViewerActivity
import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountFragment
import kotlinx.coroutines.launch

class RetryOrDeleteClickListener(
    private val kind: Int,
    private val target: Any
) : DialogInterface.OnClickListener {
    // 0: コミックビューア、それ以外: アカウント削除画面
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val viewModel = (target as ComicViewerActivity).viewModel
                // The retry runs in viewModelScope, so it outlives the dialog and ends with the
                // view model.
                viewModel.viewModelScope.launch { FindEpisodeDetailCoroutine(viewModel).run() }
            }
            else -> (target as MyPageDeleteAccountFragment).viewModel.onDialogClosed()
        }
    }
}
