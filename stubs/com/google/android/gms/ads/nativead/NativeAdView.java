// Stand-in for Google Mobile Ads (play-services-ads is not served): see StandInAds.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/** Holds a native ad's asset views; a click on any of them is the ad's click, showing the ad is its impression. */
public class NativeAdView extends FrameLayout {
    private final Map<String, View> assets = new HashMap<>();
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() { return assets.get("headline"); }
    public void setHeadlineView(View view) { assets.put("headline", view); }
    public View getBodyView() { return assets.get("body"); }
    public void setBodyView(View view) { assets.put("body", view); }
    public View getCallToActionView() { return assets.get("callToAction"); }
    public void setCallToActionView(View view) { assets.put("callToAction", view); }
    public View getIconView() { return assets.get("icon"); }
    public void setIconView(View view) { assets.put("icon", view); }
    public View getAdvertiserView() { return assets.get("advertiser"); }
    public void setAdvertiserView(View view) { assets.put("advertiser", view); }
    public MediaView getMediaView() { return mediaView; }

    public void setMediaView(MediaView view) {
        mediaView = view;
        assets.put("media", view);
    }

    /** Registers the ad with its asset views, fills the media view and records the impression. */
    public void setNativeAd(NativeAd ad) {
        if (nativeAd != null) nativeAd.mapper().untrackView(this);
        nativeAd = ad;
        for (View view : assets.values()) {
            if (view != null) view.setOnClickListener(ad == null ? null : v -> ad.onClick(v));
        }
        if (ad == null) return;
        if (mediaView != null) mediaView.setMediaContent(ad.getMediaContent());
        ad.mapper().trackViews(this, new HashMap<>(assets), new HashMap<>());
        ad.onShown(this);
    }
}
