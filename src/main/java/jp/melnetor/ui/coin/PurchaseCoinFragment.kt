/*
 * Coin purchase screen: it binds the layout, adds a toolbar menu and a list adapter, then feeds
 * the adapter from the view model's coin balance and product items. UI events go to a state
 * observer that receives the fragment. Dependencies arrive through the constructor, so the
 * fragment must be built by a factory that can pass them. The adapter is held through autoCleared
 * and is built from handlers that receive this fragment.
 */
package jp.melnetor.ui.coin

import android.os.Bundle
import android.view.View
import analytics.ScreenInfo
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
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

class PurchaseCoinFragment(
        private val viewModelFactory: ViewModelProvider.Factory,
        val webViewRouter: AnnounceNavigator,
        val webUrl: WebUrl) : Fragment(R.layout.fragment_purchase_coin), ScreenInfo {
    override val screenName: String get() {
        return pagePath
    }
    override val bundle: Bundle? get() {
        return null
    }

    var loadingDialog: androidx.appcompat.app.AlertDialog? = null

    private val pagePath = "coin/purchase"

    /**
     * The view model is scoped to this fragment's own ViewModelStore and built by the injected
     * factory.
     */
    val viewModel by createViewModelLazy(PurchaseCoinViewModel::class, { viewModelStore }, { viewModelFactory })
    private val adapter by autoCleared {
        PurchaseCoinAdapter(FooterButtonClickHandler(this), PurchaseProductHandler(this))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The return transition runs with forward set to false and animates only the
        // purchase_coin_root view.
        returnTransition = com.google.android.material.transition.MaterialSharedAxis(2, false).apply {
            addTarget(R.id.purchase_coin_root)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is already inflated from the layout passed to the Fragment constructor, so it
        // is only bound here; the cast assumes that layout generates FragmentPurchaseCoinBinding.
        val binding = DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.fragment_purchase_coin) as FragmentPurchaseCoinBinding
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.toolbar.apply {
            inflateMenu(R.menu.menu_purchase_coin)
            setOnMenuItemClickListener(ToolbarMenuListener(this@PurchaseCoinFragment))
        }

        binding.recyclerView.setAdapter(adapter)

        // All three observers use the view lifecycle, so they are removed when the view is
        // destroyed rather than when the fragment is.
        viewModel.coinBalance.observe(viewLifecycleOwner, CoinCountObserver(adapter))
        viewModel.productItemsLive.observe(viewLifecycleOwner, UiModelsObserver(adapter))
        viewModel.uiEvents.observe(viewLifecycleOwner, PurchaseCoinStateObserver(this))
    }
}
