/*
 * Action that cancels the purchased list's current load through the host binding's view model. The
 * host must be a PurchasedListBindingImpl, and with no view model set, invoke does nothing.
 */
package app.refresh;

import app.paging.Action;
import app.paging.ListViewModel;
import feature.bookshelf.purchased.PurchasedListBindingImpl;

import kotlin.Unit;

public final class RefreshCallback implements Action {
    public final Host host;

    public RefreshCallback(Host host) {
      this.host = host;
    }

    @Override
    public final void invoke() {
      ListViewModel viewModel = ((PurchasedListBindingImpl) host).viewModel;
      if (viewModel != null) {
        viewModel.cancelLoad(Unit.INSTANCE);
      }
    }

    public interface Host {}
}
