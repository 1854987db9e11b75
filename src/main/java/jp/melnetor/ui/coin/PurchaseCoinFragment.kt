package jp.melnetor.ui.coin

import android.os.Bundle
import android.view.View
import analytics.ScreenInfo
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.t0_2
import androidx.lifecycle.h1_2
import databinding.FragmentPurchaseCoinBinding
import jp.melnetor.R
import app.navigation.AnnounceNavigator
import app.purchase.CoinCountObserver
import purchase.PurchaseCoinAdapter
import app.purchase.PurchaseCoinStateObserver
import app.purchase.ToolbarMenuListener
import app.purchase.UiModelsObserver
import app.reward.WebUrl
import app.reward.autoCleared

/**
 * Dependencies arrive through the constructor, so creating this fragment needs a FragmentFactory
 * that can supply them.
 */
class PurchaseCoinFragment(
        private val viewModelFactory: h1_2.a_2,
        val webViewRouter: AnnounceNavigator,
        val webUrl: WebUrl) : Fragment(R.layout.fragment_purchase_coin), ScreenInfo {
    override fun getScreenName(): String {
        return pagePath
    }
    /**
     * No extra analytics parameters accompany the screen name.
     */
    override fun getBundle(): Bundle? {
        return null
    }

    var loadingDialog: androidx.appcompat.app.b_2? = null

    private val pagePath = "coin/purchase"

    val viewModel by t0_2.a(this, PurchaseCoinViewModel::class, { l() }, { viewModelFactory })
    private val adapter by autoCleared {
        // Both handlers receive this fragment, so row and footer clicks are routed back to it.
        PurchaseCoinAdapter(FooterButtonClickHandler(this), PurchaseProductHandler(this))
    }

    override fun D(bundle: Bundle?) {
        super.D(bundle)
        j().k = sc.d_2(2, false).apply {
            b(R.id.purchase_coin_root)
        }
    }

    override fun R(view: View) {
        val binding = DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.fragment_purchase_coin) as FragmentPurchaseCoinBinding
        binding.setOwner(V())
        binding.toolbar.apply {
            k(R.menu.menu_purchase_coin)
            setOnMenuItemClickListener(ToolbarMenuListener(this@PurchaseCoinFragment))
        }

        // The balance and product observers below push into this same adapter instance.
        binding.recyclerView.setAdapter(adapter)

        viewModel.coinBalance.e(t(), CoinCountObserver(adapter))
        viewModel.productItemsLive.e(t(), UiModelsObserver(adapter))
        viewModel.uiEvents.e(t(), PurchaseCoinStateObserver(this))
    }
}
