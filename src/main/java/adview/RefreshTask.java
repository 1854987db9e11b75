package adview;

import com.jalreza.webview.BellevioWebView;

/**
 * Loads the next ad of a banner on the UI thread; scheduled every refresh interval.
 */
public final class RefreshTask implements Runnable {
    public final BellevioWebView view;
    public final String advertisingId;

    public RefreshTask(BellevioWebView view, String advertisingId) {
        this.view = view;
        this.advertisingId = advertisingId;
    }

    @Override
    public void run() {
        view.activity.runOnUiThread(() -> BellevioWebView.loadAd(view, advertisingId, null));
    }
}
