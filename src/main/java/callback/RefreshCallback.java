package callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import ui.databinding.RecyclerRefreshBinding;

/**
 * The refreshable list binding's pull-to-refresh listener: a pull loads the list again from its first
 * page.
 */
public final class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final Listener listener;

    public RefreshCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh() {
        RecyclerRefreshBinding binding = (RecyclerRefreshBinding) listener;
        if (binding.viewModel != null) {
            binding.viewModel.reset();
        }
    }

    /** The binding that holds the list. */
    public interface Listener {}
}
