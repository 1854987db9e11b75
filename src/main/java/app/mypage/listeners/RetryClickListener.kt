/*
 * On click, launches UploadFileCoroutine with a null second argument in the view model's scope, so
 * the work outlives the dialog and is cancelled with the view model.
 */
package app.mypage.listeners

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import jp.melnetor.ui.mypage.help.MyPageHelpFragment
import jp.melnetor.ui.mypage.help.UploadFileCoroutine
import kotlinx.coroutines.launch

class RetryClickListener(private val fragment: MyPageHelpFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(block = UploadFileCoroutine(viewModel, null))
    }
}
