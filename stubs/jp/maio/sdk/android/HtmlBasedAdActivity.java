package jp.maio.sdk.android;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import ad.web.AdWebView;
import ad.web.HtmlCache;
import ad.web.TrackingUrlBuilder;
import ad.web.ViewLogManager;
import store.SessionStore;
import util.Utils;

/**
 * Stand-in for the maio SDK's activity for HTML ads (the SDK itself can't be had): the video plays
 * under an AdWebView that shows the page of the ad's zip and talks to the SDK through its bridge.
 */
public class HtmlBasedAdActivity extends AdFullscreenActivity {
    public AdWebView adWebView;
    public EndCardView endCardView;
    public TrackingUrlBuilder trackingUrlBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ad == null) {
            return;
        }
        ViewLogManager viewLog = ViewLogManager.getInstance(ad.settings.viewLogInterval, ad.settings.viewLogUrl);
        trackingUrlBuilder = new TrackingUrlBuilder(ad, new SessionStore(), viewLog, adZone, ad.creative, ad.settings, this);
        adWebView = new AdWebView(this, trackingUrlBuilder, new HtmlCache(this, ad.zipPath, ad.creative.getAssetId()), this);
        adWebView.setBackgroundColor(Color.TRANSPARENT);
        adContainer.addView(adWebView);
        endCardView = new EndCardView(this);
        adContainer.addView(endCardView);
    }

    public void openClickUrl(String url) {
        Utils.openUri(this, Uri.parse(url));
    }

    /** 1 portrait, 3 landscape, 2 either. */
    public void applyOrientation(int orientation) {
        setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : orientation == 3 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
