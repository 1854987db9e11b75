/*
 * Hosts an ad web view inside a FrameLayout and drives its load and refresh cycle. Becoming
 * visible registers a screen-state receiver and calls load. load checks size, spot and media id,
 * creates the AdWebView once, fetches the advertising ID asynchronously and then calls loadAd on
 * the UI thread. loadAd builds a JSON object of request variables and an HTML page that loads the
 * remote scripts with those variables, and may start a single-thread scheduler that runs
 * RefreshTask. Becoming invisible or detaching unregisters the receiver and calls release, which
 * destroys the web view, stops the scheduler and clears the loading flag so the next load can
 * proceed.
 */
package com.jalreza.webview;

import logging.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.ads3.AdvertisingIdFetcher;
import app.ads3.ImpressionTracker;
import app.ads4.AdEndpointList;
import adview.RefreshTask;
import adview.ScreenReceiver;
import adview.SupportedFunctions;
import app.ads3.AdUtils;
import app.ads4.AdHosts;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A view class for display to a advertisement.
 */
public final class BellevioWebView extends FrameLayout {

    /**
     * Requested ad size in dp; -1 in a dimension means the full display size in that dimension,
     * and -1 in both marks an interstitial.
     */
    public static final class AdSize {

        public final int width;
        public final int height;

        public AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * A fixed value is returned as is; -1 converts the display's pixel size with
         * AdUtils.pxToDp.
         */
        public final int resolveHeight(Activity context) {
            if (-1 != height) return height;
            return AdUtils.pxToDp(context, context.getWindowManager().getDefaultDisplay().getHeight());
        }
        
        public final int resolveWidth(Activity context) {
            if (-1 != width) return width;
            return AdUtils.pxToDp(context, context.getWindowManager().getDefaultDisplay().getWidth());
        }
    }

    static {
        // Builds an endpoint list once when the class loads; the instance itself is not kept.
        new AdEndpointList();
    }

    /**
     * Empty base type; WebViewEventListener casts any listener that has been set to the
     * MediationListener subclass.
     */
    public static class Listener {
    }

    /**
     * Does nothing without a web view. It skips loading while a modal dialog is open or the device
     * is offline, but still sets up refresh scheduling in those cases.
     */
    public static void loadAd(final BellevioWebView view,
            final String advertisingId, final String reloadParameter) {

        if (null != view.webView) {
            // A fresh callback binds this advertising ID, so later reloads requested by the page
            // reuse it.
            view.webView.callback = new WebViewEventListener(view, advertisingId);

            // hasModal が true場合は load しないように設定.
            final boolean hasModal = (null != view.webView.modalDialog);
            if (!hasModal) {
                // ネット接続状況を確認.
                boolean hasNetwork = true;
                // A missing ConnectivityManager counts as offline; if querying the active network
                // throws, the exception is logged and the view is still treated as online.
                final ConnectivityManager conn =
                        (ConnectivityManager) view.getContext().
                        getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (null != conn) {
                    try {
                        final NetworkInfo info = conn.getActiveNetworkInfo();
                        hasNetwork = ((null != info) && info.isConnected());
                    }
                    catch (Exception e) {
                        Logger.logException(e);
                    }
                } else {
                    hasNetwork = false;
                }

                // ネット接続状況に応じた処理を行う.
                if (hasNetwork) {
                    // Closes whatever the web view shows before a new page replaces it.
                    view.webView.closeView();

                    final Context context = view.activity;
                    final String mediaId = view.mediaId;
                    final int spotNo = view.spotNo;
                    final String origin = view.packageName;
                    // A null value leaves the interval key out of the request.
                    final Long refreshInterval = view.getRefreshIntervalParam();
                    // Uses the same rule as load when it picks the interstitial web view type.
                    final boolean isInterstitial = (-1 == view.adSize.height) && (-1 == view.adSize.width);
                    // Video is advertised only when the web view renders on a hardware layer.
                    final boolean isSupportedMedia = (View.LAYER_TYPE_HARDWARE == view.webView.getLayerType());

                    final JSONObject vars = new JSONObject();
                    try {
                        vars.put("ver", "3.0");
                        vars.put("platform", "webview");
                        vars.put("origin", origin);
                        vars.put("app_id", mediaId);
                        vars.put("ad_spot", spotNo);
                        vars.put("video_support", (isSupportedMedia ? 1 : 0));

                        // 取得されたアドバタイジングID.
                        if (null != advertisingId) {
                            vars.put("id", "google");
                            vars.put("uid", advertisingId);
                        }

                        // 更新間隔.
                        if (null != refreshInterval) {
                            vars.put("interval", refreshInterval.longValue());
                        }

                        final String[] functionNames = AdWebView.SUPPORTED_FUNCTIONS;

                        if (isInterstitial) {
                            // Interstitials report the orientation at request time; sized views
                            // are always sent as inline.
                            if (Configuration.ORIENTATION_PORTRAIT
                                    == context.getResources().getConfiguration().orientation) {
                                vars.put("mraid_type", "interstitial_portrait");
                            }
                            else {
                                vars.put("mraid_type", "interstitial_landscape");
                            }
                        }
                        else {
                            vars.put("mraid_type", "inline");
                        }

                        vars.put("sdk_vendor", "bellevio");
                        vars.put("sdk_version", Integer.toString(21407));

                        // 対応MRAID function
                        vars.put("supported_functions", new SupportedFunctions(view.webView));

                        // リロード用のパラメータ
                        if (null != reloadParameter) {
                            vars.put("reload_parameter", reloadParameter);
                        }

                        // IVWのSDKでの取得指定
                        vars.put("use_sdk_ivw", 1);

                        // 任意属性情報
                        JSONObject attrs = new JSONObject();
                        // Location fields are sent only after setLocation has supplied a non-null
                        // value.
                        if (null != view.location) {
                            attrs.put("lat", view.location.getLatitude());
                            attrs.put("long", view.location.getLongitude());
                            attrs.put("acc", view.location.getAccuracy());
                        }

                        attrs.put("model", Build.MODEL);
                        attrs.put("osv", Build.VERSION.RELEASE);

                        try {
                            // The SIM operator string splits into three digits of country code,
                            // with the rest as network code: "31026" gives mcc 310 and mnc 26.
                            // Missing telephony or a short or non-numeric string throws and is
                            // ignored, possibly after mcc was already added.
                            final TelephonyManager telephonyManager =
                                    (TelephonyManager) view.activity.getSystemService(Context.TELEPHONY_SERVICE);
                            final String operator = telephonyManager.getSimOperator();
                            if ((null != operator) && !operator.isEmpty()) {
                                attrs.put("mcc", Integer.parseInt(operator.substring(0, 3)));
                                attrs.put("mnc", Integer.parseInt(operator.substring(3, operator.length())));
                            }
                        }
                        catch (Exception e) {
                            // NOP
                        }

                        vars.put("attributes", attrs);
                    }
                    catch (JSONException e) {
                        // NOP
                    }

                    // vars is serialized as built so far, even if a JSONException stopped it
                    // partway.
                    final StringBuilder buf = new StringBuilder();
                    buf.append("<!DOCTYPE HTML>\n<html lang='ja'><head>");
                    buf.append("<meta charset='UTF-8'>");
                    buf.append("<meta name='viewport' content='width=device-width, initial-scale=1.0'>");
                    buf.append("<title>Bellevio RTB</title>");
                    buf.append("<style type='text/css'>");
                    buf.append("html, body{ margin:0;\npadding:0;}");
                    buf.append("body{ text-align: center;}");
                    buf.append("</style>");
                    buf.append("<script type=\"text/javascript\">");
                    // The page's load event raises an alert whose text names an onLoad function
                    // with no parameters.
                    buf.append("window.addEventListener(\"load\", function(event){");
                    buf.append("alert(\"adstir://{'function':'onLoad','parameters':[]}\");");
                    buf.append("});");
                    buf.append("</script>");
                    buf.append("</head>\n<body>");
                    // Scripts run in document order: the MRAID script loads first, then the
                    // variables object is defined, then the SDK script runs, so that script can
                    // read those variables.
                    buf.append("<script type=\"text/javascript\" src=\"");

                    String[] functionNames = AdWebView.SUPPORTED_FUNCTIONS;
                    buf.append(AdHosts.js + "/js/mraid_android.js");
                    buf.append("\"></script>");
                    buf.append("<script type=\"text/javascript\">var bellevio_vars = ");
                    // The JSON text is inserted directly as a script literal.
                    buf.append(vars.toString());
                    buf.append(";</script>");

                    buf.append("<script type=\"text/javascript\" src=\"");
                    buf.append(AdHosts.js + "/js/bellevio.js?20120726");
                    buf.append("\">");
                    buf.append("</script>");
                    buf.append("</body>\n</html>");
                    final String html = buf.toString();

                    // Loaded with the base URL fixed in the constructor.
                    view.webView.loadHtmlData(view.baseUrl, html);
                }
            }
            
            // 更新間隔を設定している場合に、更新のスケジューリング処理.
            if (null == view.refreshExecutor && 0 < view.getRefreshInterval()) {
                view.refreshExecutor = Executors.newScheduledThreadPool(1);
                view.refreshExecutor.scheduleWithFixedDelay(
                        new RefreshTask(view, advertisingId),
                        view.getRefreshInterval(),
                        view.getRefreshInterval(),
                        TimeUnit.SECONDS);
            }
        }
    }
    public AdWebView webView;
    public final Activity activity;
    public final AdSize adSize;
    public final String baseUrl;
    public final String mediaId;
    public final int spotNo;
    public final String packageName;
    public Listener listener = null;
    /**
     * Set by load and cleared only by release, so load runs once per visibility cycle.
     */
    public boolean loading;
    /**
     * Created lazily by loadAd; null means no refresh is scheduled.
     */
    public ScheduledExecutorService refreshExecutor;
    public String appendUA = null;
    public Location location;

    // 広告リロード時に使う画面処理用のレシーバ
    public ScreenReceiver screenReceiver;

    /**
     * Auto mode makes the request carry a 30-second interval whatever refreshInterval holds.
     */
    public boolean refreshAuto = false;
    /**
     * The constructor overwrites this with 0.
     */
    public long refreshInterval = 60;

    private long getRefreshInterval() {
        return this.refreshInterval;
    }
    
    /**
     * Auto mode gives 30, zero gives null so that no interval is sent, and any other value returns
     * the stored seconds.
     */
    private Long getRefreshIntervalParam() {
        if (this.refreshAuto) return 30L;
        
        if ((0L == this.refreshInterval)) return null;
        
        return this.refreshInterval;
    }

    private void setRefreshInterval(final long second) {
        if (-1L == second) {
            this.refreshAuto = true;
            this.refreshInterval = 0L;
        }
        
        // Clamps to a 30-second floor: 45 stays 45, 10 becomes 30, and 0 stays 0 with auto mode
        // off.
        if (30L <= second) {
            this.refreshAuto = false;
            this.refreshInterval = second;
        } else if (0L < second) {
            this.refreshAuto = false;
            this.refreshInterval = 30L;
        } else {
            this.refreshAuto = false;
            this.refreshInterval = 0L;
        }
    }

    public BellevioWebView(final Activity context, final String mediaId, final int spotNo, final AdSize adSize) {

        super(context, null);

        // On API 28 and later, gives this process's WebView data a separate directory suffix built
        // from the process name. The call throws once WebView is already in use in the process,
        // and that exception is ignored.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            try {
                WebView.setDataDirectorySuffix("bellevio" + android.app.Application.getProcessName());
            }
            catch (Exception e) {
                // NOP
            }
        }

        this.adSize = adSize;
        this.baseUrl = "https://android.sdk.ad-stir.com/";
        this.mediaId = mediaId;
        this.spotNo = spotNo;
        this.activity = context;
        this.packageName = this.activity.getPackageName();
        
        // Starts with refresh off, so no interval key is sent and no RefreshTask is scheduled.
        setRefreshInterval(0);

        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Cookies are enabled and expired ones are dropped before any ad page loads.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().removeExpiredCookie();
        
        // Reports how much of this view is on screen to InViewRatioListener, which passes the
        // value to the page.
        ImpressionTracker iV = new ImpressionTracker(context);
        iV.ratioListener = new InViewRatioListener(this);
        iV.attach(this);
    }

    public final void load() {

        // Returns silently on a missing or non-positive size, a spot number of 0 or less, a null
        // media id, or a load already in progress.
        if (null == adSize) return;
        if (0 >= adSize.resolveWidth(activity)) return;
        if (0 >= adSize.resolveHeight(activity)) return;
        if (0 >= spotNo) return;
        if (null == mediaId) return;

        if (loading) return;
        
        loading = true;

        // Created once until release nulls it: type 1 for an interstitial and 2 for a sized view,
        // each sized with the resolved dimensions.
        if (null == webView) {
            if ((-1 == adSize.height)
                    && (-1 == adSize.width)) {
                webView = new AdWebView(
                        activity, this, 1, adSize.resolveWidth(activity),
                        adSize.resolveHeight(activity), false);
            }
            else {
                webView = new AdWebView(
                        activity, this, 2, adSize.resolveWidth(activity),
                        adSize.resolveHeight(activity), false);
            }

            webView.setMediaId(mediaId);
            webView.setSpotNo(spotNo);
            // The extra user-agent text applies only when the web view is created here, so
            // setAppendUA must be called before that.
            if (null != appendUA) {
                webView.getSettings().setUserAgentString(
                        webView.getSettings().getUserAgentString()
                        + " " + appendUA);
            }
            
            addView(webView);
        }
        
        // The advertising ID arrives asynchronously, so loadAd is posted to the UI thread, where
        // it can touch views; failures on either side are only logged.
        AdvertisingIdFetcher.fetchAdId(activity, new AdvertisingIdFetcher.AdIdCallback() {

            @Override
            public void onResult(final String advertisingId) {
                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loadAd(BellevioWebView.this, advertisingId, null);
                            } catch (Exception ex) {
                                Logger.logException(ex);
                            }
                        }
                    });
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
        });
    }

    public final void release() {

        // Cleared first, so a later load is allowed even if the teardown below throws.
        loading = false;

        final AdWebView webView = this.webView;
        // The field is nulled before the view is destroyed, so callers that check it, such as
        // InViewRatioListener, see null rather than a destroyed view.
        this.webView = null;

        if (null != webView) {
            webView.closeView();
            if (webView.getParent() == this) removeView(webView);
            webView.destroy();
        }

        final ExecutorService executor = this.refreshExecutor;
        if (null != executor) {
            if (!executor.isShutdown()) {
                // shutdownNow also interrupts a RefreshTask in progress; clearing the field lets
                // the next loadAd schedule a new one.
                executor.shutdownNow();
                this.refreshExecutor = null;
            }
        }
    }

    public Listener getListener() {
        return listener;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregisters the screen receiver before release so it does not outlive the view.
        if (null != screenReceiver) {
            activity.unregisterReceiver(screenReceiver);
        }
        screenReceiver = null;

        release();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (View.VISIBLE == visibility) {

            // Any previous receiver is unregistered before a new one is registered, so at most one
            // is registered at a time.
            if (null != screenReceiver) {
                activity.unregisterReceiver(screenReceiver);
            }
            screenReceiver = null;
            screenReceiver = new ScreenReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.USER_PRESENT");
            activity.registerReceiver(screenReceiver, filter);

            // Loads after the receiver is registered; load ignores the call if a load is already
            // running.
            load();

        }
        else {
            
            // A hidden view stops loading and refreshing, and the next VISIBLE change starts over.
            if (null != screenReceiver) {
                activity.unregisterReceiver(screenReceiver);
            }
            screenReceiver = null;

            release();
        }
    }

    /**
     * Takes effect only when load next creates the web view.
     */
    public void setAppendUA(String ua) {
        this.appendUA = ua;
    }

    /**
     * Must be a MediationListener, since WebViewEventListener casts to it when the ad expands.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Read on each later loadAd call.
     */
    public void setLocation(Location location) {
        this.location = location;
    }
}
