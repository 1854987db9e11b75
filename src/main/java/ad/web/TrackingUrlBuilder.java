/*
 * Adds a fixed set of platform, device, app, network and campaign parameters to tracking URLs and
 * query strings. decorateUrl builds the URL with UrlBuilder. filterQuery reuses decorateUrl by
 * wrapping a bare query in a URL made only of "?". Of the fields, only creative is read by these
 * methods; the rest are held for other users of this RewardItem.
 */
package ad.web;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;

import store.SessionStore;

public final class TrackingUrlBuilder implements RewardItem {
    public final CachedValue sdkState;
    public final SessionStore session;
    public final ViewLogManager viewLogSender;
    public final AdZone zone;
    public final Creative creative;
    public final AdSettings clickSettings;
    public final Activity activity;
    public Thread clickThread;

    public TrackingUrlBuilder(CachedValue sdkState, SessionStore session, ViewLogManager viewLogSender, AdZone zone, Creative creative, AdSettings clickSettings, @NonNull Activity activity) {
        this.sdkState = sdkState;
        this.session = session;
        this.viewLogSender = viewLogSender;
        this.zone = zone;
        this.creative = creative;
        this.clickSettings = clickSettings;
        this.activity = activity;
    }

    /**
     * The query with the parameters of decorateUrl added.
     */
    public final String filterQuery(String query) {
        // A null query counts as empty, so filterQuery(null) yields just the added parameters. A
        // leading "?" gives decorateUrl a URL whose query part is the whole input.
        String url = decorateUrl("?" + (query == null ? "" : query));
        // Everything up to and including the first '?' is cut off. If decorateUrl failed, it
        // returned "?" plus the query, so the original query comes back unchanged.
        return url.substring(url.indexOf('?') + 1);
    }

    public final String decorateUrl(String url) {
        try {
            UrlBuilder urlBuilder = new UrlBuilder(url);
            urlBuilder.putParam("plt", "android");
            urlBuilder.putParam("appid", AppInfo.appId);
            urlBuilder.putParam("lang", AppInfo.language);
            urlBuilder.putParam("dvbrnd", Build.BRAND);
            urlBuilder.putParam("dvnm", Build.DEVICE);
            urlBuilder.putParam("dpw", Integer.toString(AppInfo.displayWidth));
            urlBuilder.putParam("dph", Integer.toString(AppInfo.displayHeight));
            urlBuilder.putParam("osv", Build.VERSION.RELEASE);
            urlBuilder.putParam("dpr", Float.toString(AppInfo.density));
            urlBuilder.putParam("gaid", AppInfo.advertisingId);
            urlBuilder.putParam("nws", AppInfo.getNetworkType());
            urlBuilder.putParam("sdkv", "1.1.16");
            urlBuilder.putParam("appv", Integer.toString(AppInfo.appVersion));
            String str = creative.getCampaign().conversionTraceMode;
            urlBuilder.putParam("conversion_trace_mode", str);
            // url is replaced only after every parameter has been added. A failure at any step,
            // including getCampaign, returns the input unchanged instead of throwing.
            url = urlBuilder.toString();
        } catch (Exception ex) {
            return url;
        }
        return url;
    }
}
