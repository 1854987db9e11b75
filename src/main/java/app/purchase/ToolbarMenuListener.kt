/*
 * Opens purchase histories from the toolbar menu on top of the current screen, with Back returning
 * to it.
 */
package app.purchase

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import jp.melnetor.R
import jp.melnetor.ui.coin.PurchaseCoinFragment
import jp.melnetor.ui.coin.PurchaseHistoriesFragment

class ToolbarMenuListener(val fragment: PurchaseCoinFragment) : Toolbar.OnMenuItemClickListener
{
    override fun onMenuItemClick(item: MenuItem): Boolean
    {
        val this_ = this.fragment
        when (item.itemId)
        {
            R.id.action_purchase_histories ->
            {
                val transaction = this_.requireActivity().supportFragmentManager.beginTransaction()
                // add rather than replace keeps the coin fragment underneath, so its state is
                // still there when histories is popped.
                transaction.add(R.id.fragment_container, PurchaseHistoriesFragment::class.java, null, null)
                // The null back-stack name means the entry can only be popped in order, not by
                // name.
                transaction.addToBackStack(null)
                transaction.commit()
                return true
            }
        }
        // Returns true for every item, so unmatched ids are also reported as handled.
        return true
    }

}
