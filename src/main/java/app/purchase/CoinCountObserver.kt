/*
 * Replaces the adapter's header items with one coin-count row built from each observed number,
 * truncated to Int.
 */
package app.purchase

import androidx.lifecycle.Observer

class CoinCountObserver<T>(
    val viewModel: purchase.PurchaseCoinAdapter
) : Observer<T>
{
    override fun onChanged(t: T)
    {
        val coinCount = (t as Number).toInt()
        this.viewModel.headerItems.update(listOf(CoinCountItem(coinCount)))
    }
}
