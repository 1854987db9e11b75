/*
 * Turns each view-model UiEvent into UI on the fragment: an alert dialog, a Snackbar, a message
 * dialog, or showing or hiding a progress dialog. The fragment owns the loading dialog, so it
 * survives across events. The Refreshing error is the only case whose dialog offers yes and no.
 * Choosing yes resumes the purchase through ConfirmDialogClickListener; choosing no or cancelling
 * shows a help message. Events matched by no branch are ignored.
 */
package app.purchase

import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jp.melnetor.R
import jp.melnetor.ui.coin.PurchaseCoinFragment
import jp.melnetor.ui.coin.PurchaseCoinViewModel
import jp.melnetor.ui.coin.PurchaseState
import app.reward.ProgressDialogs
import app.reward.UiUtils

class PurchaseCoinStateObserver<T>(val fragment: PurchaseCoinFragment) :
    Observer<T>
{
    override fun onChanged(t1: T)
    {
        // The unchecked cast throws ClassCastException if the LiveData ever carries something
        // other than a UiEvent.
        val t = t1 as PurchaseCoinViewModel.UiEvent
        val this_ = this.fragment
        when
        {
            t is PurchaseCoinViewModel.UiEvent.ShowError -> {
                val error = t.error

                val builder = MaterialAlertDialogBuilder(this_.requireContext())
                // This when is an expression, so the compiler requires it to cover every
                // PurchaseState.
                builder.setMessage(
                    when (error)
                    {
                        // Loading and Completed both map to the billing-unavailable message.
                        PurchaseState.Loading -> this_.getString(R.string.billing_unavailable_message)
                        PurchaseState.Completed -> this_.getString(R.string.billing_unavailable_message)
                        PurchaseState.Empty -> this_.getString(R.string.query_product_details_error_message)
                        PurchaseState.Refreshing -> this_.getString(R.string.process_purchase_error_message)
                        PurchaseState.Idle -> this_.getString(R.string.failure_purchase_message)
                        is PurchaseState.Failure -> error.apiError.message
                    }
                )
                // Only the Refreshing error lets the user retry; every other error just gets OK.
                if (error == PurchaseState.Refreshing)
                {
                    // Kind 0 launches ContinuePurchaseCoroutine on the fragment's view model.
                    builder.setPositiveButton(R.string.yes, ConfirmDialogClickListener(0, this_))
                    // Declining and cancelling both end in the same continue-purchase help dialog.
                    builder.setNegativeButton(R.string.no, PurchaseHelpDialogClickListener(this_))
                    builder.setOnCancelListener(PurchaseHelpDialogCancelListener(this_))
                }
                else
                {
                    // A null listener makes OK simply dismiss the dialog.
                    builder.setPositiveButton(android.R.string.ok, null)
                }
                builder.show()
            }
            t is PurchaseCoinViewModel.UiEvent.ShowCancelMessage -> {
                // requireView throws if the event arrives while the fragment has no view.
                val root = this_.requireView()
                val message = t.message
                Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
            }
            // Compared with == rather than is, so this branch matches only an event equal to
            // PurchaseSuccess.
            t == PurchaseCoinViewModel.UiEvent.PurchaseSuccess -> {
                val builder = MaterialAlertDialogBuilder(this_.requireContext())
                builder.setMessage(R.string.confirm_to_continue_purchase_message)
                // Yes resumes the purchase the same way as the Refreshing retry.
                builder.setPositiveButton(R.string.yes, PurchaseDialogClickListener(0, this_))
                builder.setNegativeButton(R.string.no, null)
                builder.show()
            }
            t == PurchaseCoinViewModel.UiEvent.Completed -> {
                val builder = MaterialAlertDialogBuilder(this_.requireContext())
                builder.setMessage(R.string.has_pending_purchase_message)
                builder.setPositiveButton(android.R.string.ok, null)
                builder.show()
            }
            t is PurchaseCoinViewModel.UiEvent.ProgressChanged -> {
                if(t.isLoading)
                {
                    // The dialog is created lazily on the first loading event and reused after
                    // that, so repeated events do not stack dialogs.
                    if(this_.loadingDialog == null)
                    {
                        this_.loadingDialog = ProgressDialogs.createProgressDialog(this_.requireContext(), this_.getString(R.string.processing))
                    }
                    // == false is true only for an existing dialog that is hidden, so an already
                    // visible one is not shown twice.
                    if(this_.loadingDialog?.isShowing == false)
                    {
                        this_.loadingDialog?.show()
                    }
                }
                else
                {
                    // With no dialog yet, the safe call yields null, which is not true, so nothing
                    // happens.
                    if(this_.loadingDialog?.isShowing == true)
                    {
                        this_.loadingDialog?.dismiss()
                    }
                }
            }
            t is PurchaseCoinViewModel.UiEvent.ShowApiError -> {
                // requireActivity throws if the fragment is detached when the API error arrives.
                UiUtils.showMessageDialog(this_.requireActivity(), t.message)
            }
        }
    }
}
