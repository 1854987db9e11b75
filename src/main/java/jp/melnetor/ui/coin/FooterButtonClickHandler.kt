package jp.melnetor.ui.coin

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.purchase.FooterButtons
import jp.melnetor.R

/**
 * Binds the fragment's onFooterButtonClicked as a one-argument FooterButtons callback; invoke
 * casts the receiver back to the fragment.
 */
class FooterButtonClickHandler(val receiver: PurchaseCoinFragment
) : (FooterButtons) -> Unit
{
    override operator fun invoke(button: FooterButtons)
    {
        // The bound receiver of this function reference is the fragment
        val fragment = this.receiver as PurchaseCoinFragment
        // Any other button value is ignored.
        when (button)
        {
            // Legal-act buttons open the web view, titled with the localized act name.
            FooterButtons.PAYMENT_SERVICES_ACT ->
            {
                var uRLFactory = fragment.webViewRouter
                var requireContext = fragment.requireContext()
                var string = fragment.getString(R.string.payment_services_act)
                fragment.startActivity(uRLFactory.createIntent(requireContext, string, fragment.webUrl.paymentServicesActUrl))
            }

            FooterButtons.SPECIFIED_COMMERCIAL_TRANSACTION_ACT ->
            {
                var uRLFactory2 = fragment.webViewRouter
                var requireContext2 = fragment.requireContext()
                var string2 = fragment.getString(R.string.specified_commercial_transaction_act)
                fragment.startActivity(uRLFactory2.createIntent(requireContext2, string2, fragment.webUrl.specifiedCommercialTransactionActUrl))
            }

            // Launched in viewModelScope, so the retry is cancelled with the view model, not with
            // the fragment.
            FooterButtons.RETRY_PURCHASE ->
            {
                var viewModel = fragment.viewModel
                var viewModelScope = viewModel.viewModelScope
                viewModelScope.launch { viewModel.retryPurchaseCoroutine() }
            }

            else -> {}
        }
    }
}
