/*
 * Lists announcements in a paged list. The fragment binds the shared AnnounceViewModel to a
 * recycler layout and starts a load when its view is made and again on retry. It wraps each
 * AnnounceUiModel as an AnnounceItem for the adapter. Taps go through the adapter's click listener
 * to AnnounceClickListener.
 */
package jp.melnetor.ui.mypage.announce

import analytics.ScreenInfo
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.mypage.announce.AnnounceClickListener
import app.mypage.announce.AnnounceItem
import app.mypage.announce.AnnounceUiModel
import app.mypage.announce.AnnounceViewModel
import ui.databinding.RecyclerRefreshBinding
import items.ComicListItem
import jp.melnetor.R
import jp.melnetor.ui.pagination.ListFragment
import app.navigation.AnnounceNavigator
import paging.AdapterItemClickListener
import app.paging.SafeClickListener
import app.reward.WebUrl

class MyPageAnnounceFragment(
        val viewModelFactory: ViewModelProvider.Factory,
        val webViewRouter: AnnounceNavigator,
        val webUrl: WebUrl
) : ListFragment<Unit, AnnounceUiModel, Unit, AnnounceViewModel>(R.layout.fragment_mypage_announce), ScreenInfo {

    override val screenName: String = "mypage/notice"
    override val bundle: Bundle?
        get() = null

    /**
     * The view model is kept in the activity's ViewModelStore, so it outlives this fragment's view
     * and is shared with anything else in the same activity that asks for AnnounceViewModel.
     */
    val vm: AnnounceViewModel by createViewModelLazy(
        AnnounceViewModel::class,
        { requireActivity().viewModelStore },
        { viewModelFactory }
    )

    override val viewModel: AnnounceViewModel
        get() = vm

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (DataBindingUtil.bind<ViewDataBinding>(null, view, R.layout.fragment_mypage_announce) as RecyclerRefreshBinding).apply {
            this.setViewModel(vm)
            // Uses the view's lifecycle rather than the fragment's, so the layout stops observing
            // when the view is destroyed even if the fragment lives on.
            setLifecycleOwner(this@MyPageAnnounceFragment.viewLifecycleOwner)
            recyclerView.adapter = adapter
            vm.load(Unit)
            val listAdapter = adapter
            listAdapter.itemClickListener = AdapterItemClickListener(listAdapter, SafeClickListener(AnnounceClickListener(this@MyPageAnnounceFragment)))
        }
    }

    override fun retry() {
        vm.load(Unit)
    }

    override fun mapItem(item: AnnounceUiModel): ComicListItem {
        return (item as AnnounceUiModel).let {
            AnnounceItem(it)
        }
    }
}
