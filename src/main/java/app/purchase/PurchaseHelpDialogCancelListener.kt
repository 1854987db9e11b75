/*
 * When a dialog is cancelled, for example by Back or an outside tap, opens a second dialog with
 * the continue-purchase help message and a plain OK button.
 */
package app.purchase

import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jp.melnetor.R
import jp.melnetor.ui.coin.PurchaseCoinFragment

class PurchaseHelpDialogCancelListener(
    val fragment: PurchaseCoinFragment
) : DialogInterface.OnCancelListener
{
    override fun onCancel(dialog: DialogInterface?)
    {
        val this_ = this.fragment
        // The fragment must still be attached, because requireContext throws otherwise.
        val builder = MaterialAlertDialogBuilder(this_.requireContext())
        builder.setMessage(R.string.continue_purchase_help_message)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.show()
    }
}
