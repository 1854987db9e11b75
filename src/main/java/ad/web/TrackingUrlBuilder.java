package ad.web;

import android.os.Build;

import androidx.annotation.NonNull;

import store.SessionStore;

public final class TrackingUrlBuilder implements RewardItem {
    public final HttpConfig config;
    public final SessionStore sessionStore;
    public final ViewLogManager viewLog;
    public final DeviceInfo deviceInfo;
    public final RequestSigner requestSigner;
    public final NetworkClient networkClient;
    public final EventSink eventSink;
    public Thread worker;

    public TrackingUrlBuilder(HttpConfig config, SessionStore sessionStore, ViewLogManager viewLog, DeviceInfo deviceInfo, RequestSigner requestSigner, NetworkClient networkClient, @NonNull EventSink eventSink) {
        this.config = config;
        this.sessionStore = sessionStore;
        this.viewLog = viewLog;
        this.deviceInfo = deviceInfo;
        this.requestSigner = requestSigner;
        this.networkClient = networkClient;
        this.eventSink = eventSink;
    }

    /**
     * Adds platform, app, device, display, network and SDK parameters through UrlBuilder.
     */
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
            String str = requestSigner.getConfig().conversionTraceMode;
            urlBuilder.putParam("conversion_trace_mode", str);
            // url is replaced only after every parameter has been added. A failure at any step,
            // including getConfig, returns the input unchanged instead of throwing.
            url = urlBuilder.toString();
        } catch (Exception ex) {
            return url;
        }
        return url;
    }
}
