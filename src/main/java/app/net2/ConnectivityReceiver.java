/*
 * Broadcast receiver that, when the shared monitor reports a connection, passes the listener's
 * owner to its callback's onNetworkAvailable.
 */
package app.net2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.video.ProviderConfig;

public final class ConnectivityReceiver extends BroadcastReceiver {
	public final NetworkMonitor monitor;

	public ConnectivityReceiver(NetworkMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The intent is never inspected, so every broadcast received while connected notifies
		// again.
		if (monitor.isConnected()) {
			NetworkMonitor.ConnectionListener listener = monitor.listener;
			if (listener != null) {
				ProviderConfig config = (ProviderConfig) listener;
				config.callback.onNetworkAvailable(config.owner);
			}
		}
	}
}
