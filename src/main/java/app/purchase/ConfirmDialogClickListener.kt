/*
 * Handles a dialog button press in one of two ways, chosen by kind. Kind 0 resumes a coin purchase
 * from a PurchaseCoinFragment. Any other kind treats the target as a SignUpActivity, skips the
 * welcome step and restarts navigation in a fresh task.
 */
package app.purchase

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.viewModelScope
import jp.melnetor.ui.coin.PurchaseCoinFragment
import jp.melnetor.ui.signup.SignUpActivity
import kotlinx.coroutines.launch

// kind selects the target type and the action this listener performs
class ConfirmDialogClickListener(val kind: Int, val target: Any) :
    DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface?, which: Int)
    {
        when (kind)
        {
            0 ->
            {
                val this_ = this.target as PurchaseCoinFragment
                val viewModel = this_.viewModel
                // The coroutine runs in viewModelScope, so it outlives the dialog and the click
                // but is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(block = ContinuePurchaseCoroutine(viewModel, null))
            }
            else ->
            {
                val this_ = this.target as SignUpActivity
                // skipWelcome is recorded before the new activity starts, so the next screen
                // already sees it.
                this_.userPref.skipWelcome()
                // NEW_TASK with CLEAR_TASK discards the current back stack, so Back cannot return
                // to sign-up.
                this_.startActivity(this_.prefs.createIntent(this_).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        }
    }
}
