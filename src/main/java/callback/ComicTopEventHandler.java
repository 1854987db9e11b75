package callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding2.FragmentComicTopBindingImpl;

import jp.melnetor.ui.comic.top.ComicTopViewModel;

/** The comic top's pull to refresh: loads the sections again. */
public final class ComicTopEventHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final RefreshListener listener;

    public ComicTopEventHandler(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRefresh() {
        // The listener must be a FragmentComicTopBindingImpl. Without a view model, nothing loads.
        ComicTopViewModel viewModel = ((FragmentComicTopBindingImpl) listener).viewModel;
        if (viewModel != null) {
            viewModel.request();
        }
    }

    public interface RefreshListener {}
}
