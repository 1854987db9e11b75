package purchase

import app.purchase.PurchaseCoinFooterItem
import app.purchase.SpaceItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import jp.melnetor.ui.coin.FooterButtonClickHandler

/**
 * The coin screen's list: the balance header, the store's products and the footer buttons.
 * [headerItems] and [uiItems] are filled by the screen's observers.
 */
class PurchaseCoinAdapter(
    onFooterButtonClicked: FooterButtonClickHandler,
    val onPurchaseButtonClicked: (productId: String) -> Unit
) : GroupAdapter<GroupieViewHolder>() {
    val headerItems = Section()
    val uiItems = Section()

    init {
        add(headerItems)
        add(SpaceItem(8))
        add(uiItems)
        add(PurchaseCoinFooterItem(onFooterButtonClicked))
    }
}
