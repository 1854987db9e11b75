/*
 * Rebuilds the adapter's coin rows from each observed list, giving every row the adapter's shared
 * purchase callback.
 */
package app.purchase

import androidx.lifecycle.Observer

class UiModelsObserver<T>(
    val viewModel: purchase.PurchaseCoinAdapter
) : Observer<T>
{
    override fun onChanged(t: T)
    {
        // Unchecked cast; an empty list clears all rows.
        val uiModels = t as List<PurchaseableCoinUiModel>
        this.viewModel.uiItems.update(uiModels.map {
            PurchaseableCoinItem(it, this.viewModel.onPurchaseButtonClicked)
        })
    }

}
