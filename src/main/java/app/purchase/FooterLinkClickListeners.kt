package app.purchase

import android.view.View

/**
 * The footer's "payment services act" button: tells the footer's handler which button it was.
 */
class PsaButtonClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        (target as PurchaseCoinFooterItem).onFooterButtonClicked(FooterButtons.PAYMENT_SERVICES_ACT)
    }
}

/**
 * The footer's "specified commercial transaction act" button.
 */
class SctaButtonClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        (target as PurchaseCoinFooterItem).onFooterButtonClicked(FooterButtons.SPECIFIED_COMMERCIAL_TRANSACTION_ACT)
    }
}
