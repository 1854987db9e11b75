package callback;

import app.paging.OnLoadMoreListener;
import kotlin.Unit;
import ui.databinding.RecyclerRefreshBinding;

/**
 * The refreshable list binding's load-more listener: the end of the list asks its view model for the
 * next page.
 */
public final class RecyclerCallback implements OnLoadMoreListener {
    public final Listener listener;

    public RecyclerCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadMore() {
        RecyclerRefreshBinding binding = (RecyclerRefreshBinding) listener;
        if (binding.viewModel != null) {
            binding.viewModel.cancelLoad(Unit.INSTANCE);
        }
    }

    /** The binding that holds the list. */
    public interface Listener {}
}
