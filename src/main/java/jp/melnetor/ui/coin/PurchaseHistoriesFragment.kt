package jp.melnetor.ui.coin

import android.os.Bundle
import android.view.View
import analytics.ScreenInfo
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.t0_2
import androidx.lifecycle.h1_2
import databinding.FragmentPurchaseCoinHistoriesBinding
import jp.melnetor.R
import jp.melnetor.ui.pagination.ListFragment
import list.ComicListItem
import app.paging.ListViewModel
import app.purchase.ClickListener
import app.purchase.PurchaseHistoriesObserver
import purchase.PurchaseHistoriesViewModel
import purchase.PurchaseHistory
import purchase.PurchaseHistoryItem

/**
 * Takes the factory in its constructor, so it also needs a FragmentFactory to be created.
 */
class PurchaseHistoriesFragment(private val viewModelFactory: h1_2.a_2) : ListFragment(R.layout.fragment_purchase_coin_histories), ScreenInfo {
    override fun getScreenName(): String {
        return pagePath
    }

    override fun getBundle(): Bundle? {
        return null
    }

    private val pagePath = "coin/history"

    private val historiesViewModel by t0_2.a(this, PurchaseHistoriesViewModel::class, { l() }, { viewModelFactory })

    init {
        j().i = sc.d_2(2, true).apply {
            b(R.id.purchase_coin_histories_root)
        }
    }

    /**
     * Returns the same instance as historiesViewModel, typed as the list view model this base
     * class expects.
     */
    override val viewModel: ListViewModel<PurchaseHistory>
        get() = historiesViewModel

    override fun mapItem(item: Any): ComicListItem {
        // Items must be PurchaseHistory; any other type throws ClassCastException.
        return PurchaseHistoryItem(item as PurchaseHistory)
    }

    override fun retry() {
        // Retry repeats the same load that runs on first display.
        historiesViewModel.load(Unit)
    }

    override fun R(view: View) {
        val binding = DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.fragment_purchase_coin_histories) as FragmentPurchaseCoinHistoriesBinding
        binding.setViewModel(historiesViewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.recyclerView.setAdapter(adapter)
        binding.toolbar.setNavigationOnClickListener(ClickListener(0, this))
        historiesViewModel.purchaseHistories.e(t(), PurchaseHistoriesObserver(this))

        // Loading starts only after the observer is attached, so the first result has a listener.
        historiesViewModel.load(Unit)
    }
}
