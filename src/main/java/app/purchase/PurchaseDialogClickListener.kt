/*
 * Dialog click handler with three behaviours chosen by kind. Kind 0 resumes a coin purchase just
 * as ConfirmDialogClickListener kind 0 does. Kind 1 restarts navigation from SignUpActivity
 * without touching the welcome flag. Any other kind hands the click to a DialogClickListener built
 * for a SplashActivity.
 */
package app.purchase

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.di.DialogClickListener
import jp.melnetor.ui.coin.PurchaseCoinFragment
import jp.melnetor.ui.signup.SignUpActivity
import jp.melnetor.ui.splash.SplashActivity
import kotlinx.coroutines.launch

// kind selects the target type and the action this listener performs
class PurchaseDialogClickListener(
    val kind: Int,
    val target: Any
) : DialogInterface.OnClickListener
{
    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    )
    {
        when (kind)
        {
            0 -> 
            {
                val this_ = this.target as PurchaseCoinFragment
                val viewModel = this_.viewModel
                // The launch is bound to viewModelScope, so it continues after the dialog closes.
                viewModel.viewModelScope.launch(block = ContinuePurchaseCoroutine(viewModel, null))
            }
            1 -> 
            {
                val this_ = this.target as SignUpActivity
                // The current task is cleared before the next screen starts, so Back leaves the
                // app instead of returning to sign-up.
                this_.startActivity(this_.prefs.createIntent(this_).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
            else -> 
            {
                val this_ = this.target as SplashActivity
                // A new DialogClickListener is created on each click and receives the original
                // dialog and which unchanged.
                DialogClickListener(this_).onClick(dialog, which)
            }
        }
    }

}
