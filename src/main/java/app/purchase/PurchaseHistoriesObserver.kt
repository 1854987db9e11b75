/*
 * Shows each observed value, which must be a String, as a message dialog on the fragment's
 * activity.
 */
package app.purchase

import app.reward.UiUtils
import androidx.lifecycle.Observer
import jp.melnetor.ui.coin.PurchaseHistoriesFragment

class PurchaseHistoriesObserver<T>(private val fragment: PurchaseHistoriesFragment) : Observer<T> {
    override fun onChanged(value: T) {
        UiUtils.showMessageDialog(fragment.requireActivity(), value as String)
    }
}
