/*
 * Runs on a worker thread: asks the click proxy where a clicked URL leads without following
 * redirects, reports the click for the zone, and then opens the target on the activity's UI
 * thread. A failure is logged as a network error instead.
 */
package ad.web;

import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;

import jp.maio.sdk.android.HtmlBasedAdActivity;

/**
 * Sends a click through the click proxy and opens where the proxy redirects to.
 */
public final class ClickRedirectTask implements Runnable {
    public final TrackingUrlBuilder trackingUrlBuilder;
    public final String url;

    public ClickRedirectTask(TrackingUrlBuilder trackingUrlBuilder, String url) {
        this.trackingUrlBuilder = trackingUrlBuilder;
        this.url = url;
    }

    @Override
    public void run() {
        String proxy = trackingUrlBuilder.clickSettings.getClickProxy();
        HttpURLConnection conn = null;
        try {
            // The clicked URL goes in an encoded url parameter, joined with "&" when the proxy
            // already has a query and with "?" otherwise.
            conn = (HttpURLConnection) new URL(proxy + (proxy.contains("?") ? "&" : "?") + "url=" + Uri.encode(url)).openConnection();
            conn.setInstanceFollowRedirects(false);
            // A 3xx answer yields its Location header; any other status, such as 200, opens the
            // clicked URL itself.
            String target = conn.getResponseCode() / 100 == 3 ? conn.getHeaderField("Location") : url;
            HtmlBasedAdActivity activity = (HtmlBasedAdActivity) trackingUrlBuilder.activity;
            AdHub.reportClicked(trackingUrlBuilder.zone.getZoneId());
            activity.runOnUiThread(() -> activity.openClickUrl(target));
        } catch (Exception e) {
            AdHub.log(AdError.NETWORK, e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
