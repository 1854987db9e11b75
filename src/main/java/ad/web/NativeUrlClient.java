package ad.web;

import common.WebViewHolder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.maio.sdk.android.HtmlBasedAdActivity;

import org.json.JSONException;
import org.json.JSONObject;

import util.Utils;

public final class NativeUrlClient extends WebViewClient {

    /**
     * The owning view; its adContext is read on each command rather than copied at construction.
     */
    public final AdWebView adWebView;

    public NativeUrlClient(AdWebView adWebView) {
        super();

        this.adWebView = adWebView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        AdHub.debug(null);

        if (!url.startsWith("native://")) {
            return false;
        }

        WebViewHolder webViewHolder = new WebViewHolder(view);

        AdContext adContext = adWebView.adContext;

        Uri u = Uri.parse(url);
        String name = u.getHost();

        JSONObject json = null;
        // An empty segment yields null, and a parse error returns at once; either way the request
        // is consumed with no reply.
        try {
            String jsonStr = u.getLastPathSegment();
            json = TextUtils.isEmpty(jsonStr) ? null : new JSONObject(jsonStr);
        } catch (Exception e) {
            return true;
        }

        if (json == null) {
            return true;
        }

        // Stays null when __callbackId is absent; only the replying commands use it.
        String callbackId = null;

        try {
            callbackId = json.getString("__callbackId");
        } catch (JSONException ignore) {}

        String result = null;

        // Replying commands set result and break to the evaluateJavascript call after the switch;
        // all other branches return directly.
        switch (name) {
            case "loadAdInfo": {
                // Assembles what the page needs: platform and SDK version, feature flags,
                // conversion query names, log ids, the click log URL, and zone rules for mute,
                // skipping and forced view time.
                TrackingUrlBuilder trackingUrlBuilder = adContext.trackingUrlBuilder;
                try {
                    JSONObject info = new JSONObject();
                    JSONObject device = new JSONObject();
                    device.put("plt", "android");
                    device.put("sdkv", "1.1.16");
                    info.put("device", device);
                    JSONObject featureFlags = new JSONObject();
                    featureFlags.put("clickTrackingAndOpenWithStoreId", true);
                    info.put("featureFlags", featureFlags);
                    JSONObject conversionItems = new JSONObject();
                    conversionItems.put("conversion_trace_mode", trackingUrlBuilder.creative.getCampaign().conversionTraceMode);
                    conversionItems.put("ct_ctid_query_name", trackingUrlBuilder.creative.getCampaign().getCtidQueryName());
                    conversionItems.put("ct_amid_query_name", trackingUrlBuilder.creative.getCampaign().getAmidQueryName());
                    conversionItems.put("ct_adid_query_name", trackingUrlBuilder.creative.getCampaign().getAdidQueryName());
                    conversionItems.put("ct_cb_query_name", trackingUrlBuilder.creative.getCampaign().getCbQueryName());
                    conversionItems.put("ct_hzid_query_name", trackingUrlBuilder.creative.getCampaign().getHzidQueryName());
                    conversionItems.put("shzi", trackingUrlBuilder.creative.getCampaign().shzi);
                    info.put("conversionItems", conversionItems);
                    JSONObject baseLogItems = new JSONObject();
                    baseLogItems.put("zone_id", trackingUrlBuilder.zone.getZoneId());
                    baseLogItems.put("campaign_id", trackingUrlBuilder.creative.getCampaign().campaignId);
                    baseLogItems.put("creative_id", trackingUrlBuilder.creative.getCreativeId());
                    baseLogItems.put("ad_media_id", trackingUrlBuilder.creative.getCampaign().adMediaId);
                    info.put("baseLogItems", baseLogItems);
                    JSONObject settings = new JSONObject();
                    settings.put("log_click_url", trackingUrlBuilder.sdkState.getSettings().logClickUrl);
                    info.put("settings", settings);
                    info.put("view_completed_tracking_url", trackingUrlBuilder.creative.getViewCompletedTrackingUrl());
                    info.put("ec", trackingUrlBuilder.creative.getCampaign().ec);
                    info.put("isDefaultMute", trackingUrlBuilder.zone.isDefaultMute());
                    info.put("allowed_skip", trackingUrlBuilder.zone.isSkipAllowed());
                    info.put("skippable_after_sec", trackingUrlBuilder.zone.getSkippableAfterSec());
                    info.put("force_view_seconds", trackingUrlBuilder.creative.getForceViewSeconds());
                    result = info.toString();
                } catch (JSONException ignore) {}

                // Any JSONException leaves result null, so the page gets no callback instead of a
                // partial object.
                if (result == null) {
                    return true;
                }

                // Both values go in unquoted: id 7 with info {"a":1} yields
                // javascript:native_callback(7,{"a":1});
                result = String.format("javascript:native_callback(%s,%s);", callbackId, result);
                break;
            }
            case "openStoreWithId": {
                String id;
                try {
                    id = json.getString("id");
                } catch (JSONException e) {
                    return true;
                }
                Context context = (HtmlBasedAdActivity) adContext.trackingUrlBuilder.activity;
                Uri storeUri = Uri.parse(String.format("market://details?id=%s", id));
                context.startActivity(new Intent("android.intent.action.VIEW", storeUri));
                return true;
            }
            case "openClickUrl": {
                String clickUrl;
                try {
                    clickUrl = json.getString("url");
                } catch (JSONException e) {
                    return true;
                }
                TrackingUrlBuilder trackingUrlBuilder = adContext.trackingUrlBuilder;
                // A click request is already running.
                Thread clickThread = trackingUrlBuilder.clickThread;
                if (clickThread != null && clickThread.isAlive()) {
                    return true;
                }
                try {
                    String query = trackingUrlBuilder.filterQuery(new URL(clickUrl).getQuery());
                    clickUrl = clickUrl.split("\\?")[0] + "?" + query;
                } catch (MalformedURLException ignore) {}
                // ad_deliver_test and vt are appended before signing so that the cd checksum
                // covers them; anything appended after cd would not be covered.
                String trackedUrl = String.format("%s&ad_deliver_test=%s&vt=%s", clickUrl, trackingUrlBuilder.sdkState.getDeliverTestFlag(), trackingUrlBuilder.session.getViewToken());
                String signedUrl = String.format("%s&cd=%s", trackedUrl, Utils.checksum(Uri.parse(trackedUrl).getEncodedQuery()));
                // A non-empty click proxy sends the signed URL through ClickRedirectTask. Storing
                // its thread in clickThread makes the guard above drop later clicks while it runs,
                // and this path does not call reportClicked.
                if (trackingUrlBuilder.clickSettings.getClickProxy() != null && !trackingUrlBuilder.clickSettings.getClickProxy().equals("")) {
                    try {
                        ClickRedirectTask redirectTask = new ClickRedirectTask(trackingUrlBuilder, signedUrl);
                        (trackingUrlBuilder.clickThread = new Thread(redirectTask)).start();
                        return true;
                    } catch (Exception e) {
                        return true;
                    }
                }
                // Without a proxy, the click is reported for the activity's zone and opened in the
                // activity. If that throws, the URI is opened from the base context instead.
                HtmlBasedAdActivity activity = (HtmlBasedAdActivity) trackingUrlBuilder.activity;
                AdHub.reportClicked(activity.adZone.getZoneName());
                try {
                    activity.openClickUrl(signedUrl);
                    return true;
                } catch (Exception e) {
                    Utils.openUri(activity.getBaseContext(), Uri.parse(signedUrl));
                    return true;
                }
            }
            case "requestOrientation": {
                int orientation;
                try {
                    orientation = json.getInt("orientation");
                    // Values 1 and 3 pass through, and any other, such as 0 or 5, becomes 2. A
                    // missing or non-integer orientation ignores the command.
                    switch (orientation) {
                        case 1:
                        case 3:
                            break;
                        default:
                            orientation = 2;
                            break;
                    }
                } catch (JSONException e) {
                    return true;
                }

                TrackingUrlBuilder trackingUrlBuilder = adContext.trackingUrlBuilder;
                ((HtmlBasedAdActivity) trackingUrlBuilder.activity).applyOrientation(orientation);
                return true;
            }
            case "sendViewLog": {
                String queryString;
                float elapsedTime;
                boolean completeFlag;
                try {
                    queryString = json.getString("queryString");
                } catch (JSONException e) {
                    return true;
                }

                // Both view_completed and view_time must be present, or NoSuchElementException
                // drops the log. getParams caches its map, so the second call reuses the first
                // parse.
                QueryString qs = new QueryString(queryString);
                try {
                    HashMap<String, String> params = qs.getParams();
                    if (!params.containsKey("view_completed")) {
                        throw new NoSuchElementException("view_completed");
                    }
                    completeFlag = !Boolean.parseBoolean(params.get("view_completed"));
                    params = qs.getParams();
                    if (!params.containsKey("view_time")) {
                        throw new NoSuchElementException("view_time");
                    }
                    elapsedTime = Float.parseFloat(params.get("view_time"));
                } catch (NoSuchElementException e) {
                    return true;
                }
                TrackingUrlBuilder trackingUrlBuilder = adContext.trackingUrlBuilder;
                if (queryString != null) {
                    // vt then ad_deliver_test follow the filtered query, the reverse of the click
                    // URL order, and cd is the checksum of that whole string.
                    queryString = String.format("%s&vt=%s&ad_deliver_test=%s", trackingUrlBuilder.filterQuery(queryString), trackingUrlBuilder.session.getViewToken(), trackingUrlBuilder.sdkState.getDeliverTestFlag());
                }
                String signedQuery = String.format("%s&cd=%s", queryString, Utils.checksum(queryString));
                String logId = String.valueOf(trackingUrlBuilder.creative.getLogId());
                String viewToken = trackingUrlBuilder.session.getViewToken();
                Date time = Calendar.getInstance().getTime();
                ViewLogEvent record = new ViewLogEvent(logId, completeFlag, viewToken, signedQuery, Boolean.FALSE, time);
                // reportFinished runs only if addEntry accepts the record under the settings'
                // viewLogOption. view_time is truncated by the int cast, so 12.7 gives 12, and
                // duration is passed as 1.
                if (trackingUrlBuilder.viewLogSender.addEntry(record, trackingUrlBuilder.sdkState.getSettings().viewLogOption)) {
                    AdHub.reportFinished((int) elapsedTime, completeFlag, 1, trackingUrlBuilder.zone.getZoneName());
                }
                return true;
            }
            case "sendRequest": {
                String sendUrl;
                try {
                    sendUrl = json.getString("url");
                } catch (JSONException e) {
                    return true;
                }
                TrackingUrlBuilder trackingUrlBuilder = adContext.trackingUrlBuilder;
                // Only hosts from the allowed list are requested.
                String requestHost = Uri.parse(sendUrl).getHost();
                // The host must match an allowed host by isAllowedHost; a URL with no host never
                // matches.
                boolean allowed = false;
                for (String allowedHost : trackingUrlBuilder.clickSettings.getAllowedHosts()) {
                    if (isAllowedHost(requestHost, allowedHost)) {
                        allowed = true;
                        break;
                    }
                }
                int statusCode;
                if (allowed) {
                    // The fetch is awaited so its status code can go in the reply. Interruption, a
                    // failed task or a disallowed host all reply -1.
                    Future<?> future = TaskExecutor.executor.submit(new StatusCodeFetcher(sendUrl));
                    try {
                        statusCode = (Integer) future.get();
                    } catch (InterruptedException | ExecutionException e) {
                        statusCode = -1;
                    }
                } else {
                    statusCode = -1;
                }
                result = String.valueOf(statusCode);
                // The page receives the status as a bare number, such as native_callback(3,200).
                result = String.format("javascript:native_callback(%s,%s);", callbackId, result);
                break;
            }
            case "sendRequestForClickUrl": {
                String aurlStr;
                try {
                    aurlStr = json.getString("url");
                } catch (JSONException e) {
                    return true;
                }

                TrackingUrlBuilder trackingUrlBuilder = adContext.trackingUrlBuilder;
                // Signs the URL the same way as openClickUrl, but ClickRequestTask runs on an
                // untracked thread, with no clickThread guard and no click report.
                try {
                    String query = trackingUrlBuilder.filterQuery(new URL(aurlStr).getQuery());
                    aurlStr = aurlStr.split("\\?")[0] + "?" + query;
                } catch (MalformedURLException ignore) {}
                String trackedUrl = String.format("%s&ad_deliver_test=%s&vt=%s", aurlStr, trackingUrlBuilder.sdkState.getDeliverTestFlag(), trackingUrlBuilder.session.getViewToken());
                String signedUrl = String.format("%s&cd=%s", trackedUrl, Utils.checksum(Uri.parse(trackedUrl).getEncodedQuery()));
                try {
                    ClickRequestTask requestTask = new ClickRequestTask(trackingUrlBuilder, signedUrl);
                    new Thread(requestTask).start();
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
            case "closeAd": {
                boolean canEndCard;
                try {
                    canEndCard = json.getBoolean("showEndCard");
                } catch (JSONException e) {
                    return true;
                }
                TrackingUrlBuilder trackingUrlBuilder = adContext.trackingUrlBuilder;
                // True swaps to the end card: the web view leaves the container, the video view
                // goes INVISIBLE (4) and the end card VISIBLE (0) before show. False closes the
                // ad.
                if (canEndCard) {
                    HtmlBasedAdActivity activity = (HtmlBasedAdActivity) trackingUrlBuilder.activity;
                    activity.adContainer.removeView(activity.adWebView);
                    activity.videoView.setVisibility(4);
                    activity.endCardView.setVisibility(0);
                    activity.endCardView.show(0, 0, 0, false);
                    return true;
                }
                ((HtmlBasedAdActivity) trackingUrlBuilder.activity).closeAd();
                return true;
            }
            // Unknown commands are consumed without a reply.
            default:
                return true;
        }

        ((WebView) webViewHolder.view).evaluateJavascript(result, null);

        return true;
    }

    /**
     * The match ignores case. Allowed example.com accepts example.com and cdn.example.com but not
     * badexample.com, while a leading dot in .example.com accepts only subdomains. A null host, or
     * a null or empty allowed host, gives false.
     */
    private static boolean isAllowedHost(String host, String allowedHost) {
        if (host == null || allowedHost == null || allowedHost.isEmpty()) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String a = allowedHost.toLowerCase(Locale.ROOT);
        if (a.startsWith(".")) {
            return h.endsWith(a);
        }
        return h.equals(a) || h.endsWith("." + a);
    }

    /**
     * The description is built and discarded; nothing here ends the ad or reports a failure.
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        error.getDescription().toString();
        AdHub.debug(null);
    }

    /**
     * file: URLs return null so the WebView loads them itself. Every other scheme gets an empty
     * response with no MIME type, encoding or data.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        AdHub.debug(null);
        if (request.getUrl().getScheme().equals("file")) {
            return null;
        }
        return new WebResourceResponse(null, null, null);
    }
}
