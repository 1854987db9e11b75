package jp.melnetor.ui.coin

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.purchase.FooterButtons
import jp.melnetor.R

/**
 * Binds the fragment's onFooterButtonClicked as a one-argument FooterButtons callback; invoke
 * acts on the receiver, the fragment.
 */
class FooterButtonClickHandler(val receiver: PurchaseCoinFragment
) : (FooterButtons) -> Unit
{
    override operator fun invoke(button: FooterButtons)
    {
        // The bound receiver of this function reference is the fragment
        val fragment = this.receiver
        // Any other button value is ignored.
        when (button)
        {
            // Legal-act buttons open the web view, titled with the localized act name.
            FooterButtons.PAYMENT_SERVICES_ACT ->
            {
                fragment.startActivity(fragment.webViewRouter.createIntent(fragment.requireContext(), fragment.getString(R.string.payment_services_act), fragment.webUrl.paymentServicesActUrl))
            }

            FooterButtons.SPECIFIED_COMMERCIAL_TRANSACTION_ACT ->
            {
                fragment.startActivity(fragment.webViewRouter.createIntent(fragment.requireContext(), fragment.getString(R.string.specified_commercial_transaction_act), fragment.webUrl.specifiedCommercialTransactionActUrl))
            }

            // Launched in viewModelScope, so the retry is cancelled with the view model, not with
            // the fragment.
            FooterButtons.RETRY_PURCHASE ->
            {
                var viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.retryPurchaseCoroutine() }
            }

            else -> {}
        }
    }
}
