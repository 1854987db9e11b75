/*
 * Opens the continue-purchase help dialog on any button press of the dialog it is attached to;
 * which is ignored, so every button behaves the same.
 */
package app.purchase

import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jp.melnetor.R
import jp.melnetor.ui.coin.PurchaseCoinFragment

class PurchaseHelpDialogClickListener(
    val fragment: PurchaseCoinFragment
) : DialogInterface.OnClickListener
{
    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    )
    {
        val this_ = this.fragment
        // requireContext throws if the fragment is detached when the click arrives.
        val builder = MaterialAlertDialogBuilder(this_.requireContext())
        builder.setMessage(R.string.continue_purchase_help_message)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.show()
    }
}
