/*
 * Paged list of past coin purchases built on ListFragment. It overrides the viewModel, mapItem and
 * retry hooks and uses the inherited adapter. Each time the view is created it binds the layout
 * and wires the toolbar navigation click. It then observes the purchase histories and starts a
 * load with Unit; retry requests the same load.
 */
package jp.melnetor.ui.coin

import android.os.Bundle
import android.view.View
import analytics.ScreenInfo
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import databinding.FragmentPurchaseCoinHistoriesBinding
import jp.melnetor.R
import jp.melnetor.ui.pagination.ListFragment
import com.xwray.groupie.Item
import app.paging.ListViewModel
import app.purchase.ClickListener
import app.purchase.PurchaseHistoriesObserver
import purchase.PurchaseHistoriesViewModel
import jp.melnetor.data.entity.PurchaseHistory
import purchase.PurchaseHistoryItem

class PurchaseHistoriesFragment(private val viewModelFactory: ViewModelProvider.Factory) : ListFragment<Unit, PurchaseHistory, Unit, PurchaseHistoriesViewModel>(R.layout.fragment_purchase_coin_histories), ScreenInfo {
    override val screenName: String get() {
        return pagePath
    }

    override val bundle: Bundle? get() {
        return null
    }

    private val pagePath = "coin/history"

    /**
     * The viewModel override below returns this same instance, so the base class and this class
     * share one view model.
     */
    private val historiesViewModel by createViewModelLazy(PurchaseHistoriesViewModel::class, { viewModelStore }, { viewModelFactory })

    init {
        // This is set at construction, before any lifecycle callback runs, and animates only the
        // purchase_coin_histories_root view.
        enterTransition = com.google.android.material.transition.MaterialSharedAxis(2, true).apply {
            addTarget(R.id.purchase_coin_histories_root)
        }
    }

    override val viewModel: PurchaseHistoriesViewModel
        get() = historiesViewModel

    override fun mapItem(item: PurchaseHistory): Item<*> {
        // Each loaded PurchaseHistory becomes one PurchaseHistoryItem row for the adapter.
        return PurchaseHistoryItem(item as PurchaseHistory)
    }

    override fun retry() {
        historiesViewModel.load(Unit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.fragment_purchase_coin_histories) as FragmentPurchaseCoinHistoriesBinding
        binding.setViewModel(historiesViewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.recyclerView.setAdapter(adapter)
        binding.toolbar.setNavigationOnClickListener(ClickListener(0, this))
        historiesViewModel.purchaseHistories.observe(viewLifecycleOwner, PurchaseHistoriesObserver(this))

        // The load is requested every time the view is created, including when the fragment
        // returns from the back stack.
        historiesViewModel.load(Unit)
    }
}
