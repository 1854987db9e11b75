/*
 * Tracks whether an internet-capable network is up and tells a listener when one becomes
 * available. register must run first: it fetches the ConnectivityManager and, on API 28 and up,
 * installs a network callback that caches the latest NetworkCapabilities in a shared field.
 * isConnected reads that cache on API 28 and up, and below that it asks for the active
 * NetworkInfo. The listener is notified both from the callback and from ConnectivityReceiver, and
 * both paths cast it to ProviderConfig, so it must be one.
 */
package app.net2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;

import app.video.ProviderConfig;

public final class NetworkMonitor {
	public static NetworkMonitor instance = new NetworkMonitor();
	public ConnectivityManager connectivityManager;
	public ConnectivityManager.NetworkCallback networkCallback;
	public NetworkCapabilities capabilities;
	public ConnectionListener listener;
	public ConnectivityReceiver receiver;

	public interface ConnectionListener {}

	public final void register(Context applicationContext) {
		// Unregisters the callback from an earlier register call, so calling register again leaves
		// one callback in place instead of stacking them.
		ConnectivityManager.NetworkCallback callback = this.networkCallback;
		if (callback != null && Build.VERSION.SDK_INT >= 28) {
			this.connectivityManager.unregisterNetworkCallback(callback);
			this.networkCallback = null;
		}
		// Cleared so that isConnected reports false until a callback delivers fresh capabilities.
		this.capabilities = null;
		this.connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (Build.VERSION.SDK_INT >= 28) {
			// 12 is NET_CAPABILITY_INTERNET
			NetworkRequest request =
					new NetworkRequest.Builder()
							.addCapability(12)
							.build();
			ConnectivityManager.NetworkCallback networkCallback = this.networkCallback = new ConnectivityManager.NetworkCallback() {
				@Override
				public final void onAvailable(@NonNull Network network) {
					super.onAvailable(network);
					NetworkMonitor monitor = NetworkMonitor.this;
					ConnectivityManager manager = monitor.connectivityManager;
					// onAvailable carries no capabilities, so they are fetched here; with a null
					// manager the cache stays empty.
					monitor.capabilities = manager == null ? null : manager.getNetworkCapabilities(network);
					ConnectionListener listener = NetworkMonitor.this.listener;
					if (listener != null) {
						ProviderConfig config = (ProviderConfig) listener;
						config.callback.onNetworkAvailable(config.owner);
					}
				}

				@Override
				public final void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
					super.onCapabilitiesChanged(network, networkCapabilities);
					NetworkMonitor.this.capabilities = networkCapabilities;
				}

				@Override
				public final void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
					super.onLinkPropertiesChanged(network, linkProperties);
					NetworkMonitor monitor = NetworkMonitor.this;
					ConnectivityManager manager = monitor.connectivityManager;
					monitor.capabilities = manager == null ? null : manager.getNetworkCapabilities(network);
				}

				@Override
				public final void onLosing(@NonNull Network network, int maxMsToLive) {
					super.onLosing(network, maxMsToLive);
					// A network that is about to drop already counts as disconnected.
					NetworkMonitor.this.capabilities = null;
				}

				@Override
				public final void onLost(@NonNull Network network) {
					super.onLost(network);
					// The cache holds one network's capabilities, so losing any matching network
					// clears it, even while another one may still be up.
					NetworkMonitor.this.capabilities = null;
				}

				@Override
				public final void onUnavailable() {
					super.onUnavailable();
					NetworkMonitor.this.capabilities = null;
				}
			};
			this.connectivityManager.registerNetworkCallback(request, networkCallback);
		}
	}

	public final boolean isConnected() {
		if (Build.VERSION.SDK_INT >= 28) {
			NetworkCapabilities networkCapabilities = this.capabilities;
			// On API 28 and up, the answer rests entirely on the cache that the callback keeps.
			return networkCapabilities != null && networkCapabilities.hasCapability(12);
		}
		ConnectivityManager manager = this.connectivityManager;
		NetworkInfo networkInfo;
		// If register has not run, the manager is null and this path reports false.
		if (manager == null) {
			networkInfo = null;
		} else {
			networkInfo = manager.getActiveNetworkInfo();
		}
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
}
