package app.mypage.top

import android.view.View
import android.widget.TextView
import app.list.ComicItem
import app.list.ComicListItem
import app.navigation.MultiIntentFactory
import app.navigation.PurchaseIntentFactory
import app.reward.ActivityUtils
import jp.melnetor.R

/** The my-page top's account row: the coins and tickets held, and the way to buy coins. */
class PointsItem(
    val coins: Int,
    val tickets: Int,
    private val purchaseCoinRouter: PurchaseIntentFactory,
) : ComicListItem<ComicItem>(1) {
    override fun getLayout(): Int = R.layout.list_item_mypage_top_points

    override fun bind(viewHolder: ComicItem) {
        val view = viewHolder.itemView
        view.findViewById<TextView>(R.id.coin_count).text = coins.toString()
        view.findViewById<TextView>(R.id.ticket_count).text = tickets.toString()
        view.findViewById<View>(R.id.purchase_coin).setOnClickListener {
            ActivityUtils.findActivity(it.context).startActivity(purchaseCoinRouter.createIntent(it.context))
        }
    }

    override fun isSameAs(other: ComicListItem<*>): Boolean =
        other is PointsItem && other.coins == coins && other.tickets == tickets
}

/** The row that asks a user without an account to sign up; shown while not signed in by email. */
class SignUpItem(private val signUpRouter: MultiIntentFactory) : ComicListItem<ComicItem>(2) {
    override fun getLayout(): Int = R.layout.list_item_mypage_top_sign_up

    override fun bind(viewHolder: ComicItem) {
        viewHolder.itemView.findViewById<View>(R.id.sign_up).setOnClickListener {
            ActivityUtils.findActivity(it.context).startActivity(signUpRouter.createIntent(it.context))
        }
    }

    override fun isSameAs(other: ComicListItem<*>): Boolean = other is SignUpItem
}

/** The gap that heads and ends the my-page top's sections. */
class ItemUpdateListener : ComicListItem<ComicItem>() {
    override fun getLayout(): Int = R.layout.list_item_mypage_top_space

    override fun bind(viewHolder: ComicItem) = Unit

    override fun isSameAs(other: ComicListItem<*>): Boolean = other is ItemUpdateListener
}
