package callback;

import app.databinding2.FragmentSearchResultBindingImpl;
import app.paging.OnLoadMoreListener;

import kotlin.collections.CollectionsKt;

import ui.search.BaseSearchViewModel;

/** The search results' load-more: asks for the next page of the latest query. */
public final class SearchModeHandler implements OnLoadMoreListener {
    public final SearchModeListener listener;

    public SearchModeHandler(SearchModeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onLoadMore() {
        // The listener must be a FragmentSearchResultBindingImpl. Without a view model or a query,
        // nothing loads.
        BaseSearchViewModel<?> viewModel = ((FragmentSearchResultBindingImpl) listener).uiState;
        if (viewModel == null) {
            return;
        }
        String query = CollectionsKt.lastOrNull(viewModel.getQueryEvents().getReplayCache());
        if (query != null) {
            viewModel.cancelLoad(query);
        }
    }

    public interface SearchModeListener {}
}
