/*
 * Click handler that resets the host binding's ad state; the host must be a
 * NetworkStateBindingImpl, and a click with no view model does nothing.
 */
package app.click;

import android.view.View;

import app.reward.ObservableAdState;

import feature.network.NetworkStateBindingImpl;

public final class ClickListener implements View.OnClickListener {
	public final Host host;

	public ClickListener(Host host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		ObservableAdState adState = ((NetworkStateBindingImpl) host).viewModel;
		if (adState != null) {
			adState.reset();
		}
	}

	public interface Host {}
}
