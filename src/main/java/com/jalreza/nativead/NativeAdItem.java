package com.jalreza.nativead;

import ad.video.NativeVideoParser;
import ad.video.VideoPlayback;

import adapters.MediationAdapter;

import android.app.Activity;
import android.os.AsyncTask;

import app.ads3.HttpRequest;
import app.ads3.IntentLauncher;

import logging.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One native ad from /nad: its texts, icon and image URLs, its click and impression, and its video when it has one.
 * The one-letter fields are the names its users read.
 */
public final class NativeAdItem {
    /** What a click and the impression do. */
    public Action a;
    /** The icon's URL. */
    public String b;
    /** The main image's URL. */
    public String c;
    /** The call to action. */
    public String d;
    /** The headline. */
    public String e;
    /** The body. */
    public String f;
    /** The star rating, or null. */
    public Double g;
    /** The video, or null. */
    public VideoPlayback h;
    /** A mediated network that serves this ad in the SDK's place, if any. */
    public MediationAdapter mediator;

    /**
     * Reads the "ad" object of a /nad answer; null when it has none or lacks a headline. A video that can't be used
     * is dropped and the ad is kept without it.
     */
    public static NativeAdItem parse(Activity activity, String response, String userAgent, String appId, int spotNo) {
        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("ad")) {
                return null;
            }
            JSONObject ad = json.getJSONObject("ad");
            NativeAdItem item = new NativeAdItem();
            item.e = ad.getString("title");
            item.f = ad.optString("description", null);
            item.d = ad.optString("cta", null);
            item.g = ad.has("rating") ? Double.valueOf(ad.getDouble("rating")) : null;
            item.b = ad.optString("icon", null);
            item.c = ad.optString("image", null);
            ArrayList<String> impressions = new ArrayList<>();
            JSONArray imp = ad.optJSONArray("imp");
            for (int i = 0; imp != null && i < imp.length(); i++) {
                impressions.add(imp.getString(i));
            }
            item.a = new Action(activity, ad.optString("click", null), impressions, userAgent, appId, spotNo);
            if (ad.has("video")) {
                try {
                    item.h = NativeVideoParser.parse(ad.getJSONObject("video"), appId, spotNo);
                    item.h.nativeAd = item;
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            return item;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    /** The ad's click opens its link; its impression sends its impression beacons, once. */
    public static final class Action {
        public final Activity activity;
        public final String clickUrl;
        public final ArrayList<String> impressionUrls;
        public final String userAgent;
        public final String appId;
        public final int spotNo;
        public boolean impressed;

        public Action(Activity activity, String clickUrl, ArrayList<String> impressionUrls, String userAgent,
                String appId, int spotNo) {
            this.activity = activity;
            this.clickUrl = clickUrl;
            this.impressionUrls = impressionUrls;
            this.userAgent = userAgent;
            this.appId = appId;
            this.spotNo = spotNo;
        }

        public void impression() {
            if (impressed) {
                return;
            }
            impressed = true;
            for (String url : impressionUrls) {
                new HttpRequest.AsyncRequestTask(userAgent, 5000).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[] {url});
            }
        }

        public void click() {
            if (clickUrl != null) {
                IntentLauncher.open(activity, "android.intent.action.VIEW", clickUrl, "text/html", appId, spotNo);
            }
        }
    }
}
