package app.purchase

import android.content.Context
import android.content.Intent
import jp.melnetor.ui.coin.PurchaseCoinActivity
import app.navigation.PurchaseIntentFactory

class PurchaseCoinIntentFactory : PurchaseIntentFactory
{
    // Builds an explicit intent for PurchaseCoinActivity from the caller's context, so any screen
    // can open coin purchase through PurchaseIntentFactory.
    override fun createIntent(context: Context): Intent
    {
        return Intent(context, PurchaseCoinActivity::class.java)
    }
}
