/*
 * Button listener shared by two dialogs, where the token picks the action: 0 deletes the app cache
 * and shows a toast, and any other value retries linking a user on the sign-up screen. The two Any
 * arguments are cast to whatever that branch needs, so a mismatch throws ClassCastException.
 */
package app.mypage.setting

import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import jp.melnetor.R
import jp.melnetor.ui.signup.SignUpActivity
import jp.melnetor.ui.signup.SignUpViewModel
import kotlinx.coroutines.launch

class DialogClickListener(private val token: Int, private val secret: Any, private val receipt: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (token) {
            0 -> Unit
            else -> {
                val activity = secret as SignUpActivity
                val event = receipt as SignUpViewModel.UiEvent.Linked
                val viewModel = activity.viewModel
                val firebaseUserId = event.firebaseUserId
                viewModel.viewModelScope.launch {
                    viewModel.retryLinkUser(firebaseUserId)
                }
                // Returning here keeps the sign-up path out of the cache branch, whose casts would
                // fail on these arguments.
                return
            }
        }

        with(secret as MyPageSettingController) {
            // Delete the cache directory and confirm with a toast
            val btn = receipt as View

            val context = btn.context
            // deleteRecursively removes the cache directory and everything under it, and its
            // result is not checked before the toast.
            context.cacheDir.deleteRecursively()
            Toast.makeText(context, R.string.delete_cache_complete, Toast.LENGTH_SHORT).show()
        }
    }
}
