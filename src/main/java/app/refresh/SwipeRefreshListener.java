/*
 * Swipe-to-refresh handler that starts a new load of the purchased list through the host binding's
 * view model. The callback must be a PurchasedListBindingImpl, and with no view model, a pull does
 * nothing.
 */
package app.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.paging.ListViewModel;
import feature.bookshelf.purchased.PurchasedListBindingImpl;

import kotlin.Unit;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	public final Callback callback;

	public SwipeRefreshListener(Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void onRefresh() {
		ListViewModel viewModel = ((PurchasedListBindingImpl) callback).viewModel;
		if (viewModel != null) {
			viewModel.load(Unit.INSTANCE);
		}
	}

	public interface Callback {}
}
