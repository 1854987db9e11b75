/*
 * Runs on the UI thread after handleMediationResponse has created an adapter: it gives the loader
 * a NetworkClient if it has none yet and then calls the adapter's load.
 */
package bellevio.mediation;

import adapters.MediationAdapter;

import network.NetworkClient;

public final class StartLoaderTask implements Runnable {
    public final NativeAdLoader loader;

    public StartLoaderTask(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        NativeAdLoader loader = this.loader;
        MediationAdapter adapter = loader.mediationAdapter;

        // The client is created once per loader and kept for later attempts.
        if (loader.helper == null) {
            loader.helper = new NetworkClient();
        }
        adapter.load();
    }
}
