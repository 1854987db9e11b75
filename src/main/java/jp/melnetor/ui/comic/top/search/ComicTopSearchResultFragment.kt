/*
 * Shows search results in a paged list whose data, load state and retry action all come from a
 * ViewModel shared with the parent fragment. The adapter is built first and given a retry hook and
 * a click handler. The ViewModel's load state and item list are then observed into it. Finally the
 * layout binding is wired to the same ViewModel and adapter.
 */
package jp.melnetor.ui.comic.top.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.databinding2.FragmentSearchResultBinding
import jp.melnetor.R
import app.navigation.ScreenNavigator
import app.paging.RetryClickListener as ItemClickHandler
import app.paging.PaginationAdapter
import app.comic.search.ComicTopSearchViewModel
import app.comic.search.RetryFunctionReference
import app.comic.search.SearchResultClickListener
import app.comic.search.SearchResultListObserver
import app.comic.search.SearchResultObserver

class ComicTopSearchResultFragment(
    val viewModelFactory: ViewModelProvider.Factory,
    val comicDetailRouter: ScreenNavigator
) : Fragment(R.layout.fragment_comic_top_search_result) {
    /**
     * Scoping to requireParentFragment makes this fragment share one ViewModel instance with its
     * parent, so both see the same search state; it throws IllegalStateException if this fragment
     * is not hosted inside another fragment.
     */
    private val viewModel: ComicTopSearchViewModel by viewModels(
        ownerProducer = ::requireParentFragment,
        factoryProducer = { viewModelFactory },
    )

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val pagedAdapter = PaginationAdapter(RetryFunctionReference(viewModel))

        pagedAdapter.setOnItemClickListener(ItemClickHandler(pagedAdapter, SearchResultClickListener(this)))

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not get a second set feeding the same adapter.
        viewModel.loadState.observe(viewLifecycleOwner, SearchResultObserver(pagedAdapter))
        viewModel.items.observe(
            viewLifecycleOwner,
            SearchResultListObserver(pagedAdapter)
        )

        FragmentSearchResultBinding.bind(view).apply {
            // Without a lifecycle owner, LiveData expressions in the layout would not update.
            lifecycleOwner = viewLifecycleOwner
            uiState = viewModel
            searchResults.adapter = pagedAdapter
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
