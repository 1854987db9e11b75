// Stand-in for Google Mobile Ads (play-services-ads is not served): see StandInAds.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.Collections;
import java.util.List;

/** A loaded native ad. The host keeps every ad as a mapper: a custom event's own, or the stand-in's. */
public class NativeAd {
    private final UnifiedNativeAdMapper mapper;
    private final AdListener listener;
    private boolean impressed;
    private boolean destroyed;

    /**
     * Unlike the SDK, where NativeAd is abstract and the SDK builds it, this stub builds the ad
     * straight from a mapper and a listener.
     */
    public NativeAd(UnifiedNativeAdMapper mapper, AdListener listener) {
        this.mapper = mapper;
        this.listener = listener;
    }

    public String getHeadline() { return mapper.getHeadline(); }
    public String getBody() { return mapper.getBody(); }
    public String getCallToAction() { return mapper.getCallToAction(); }
    public String getAdvertiser() { return mapper.getAdvertiser(); }
    public String getStore() { return mapper.getStore(); }
    public Double getStarRating() { return mapper.getStarRating(); }
    public Image getIcon() { return mapper.getIcon(); }

    public List<Image> getImages() {
        List<Image> images = mapper.getImages();
        return images == null ? Collections.emptyList() : images;
    }

    public MediaContent getMediaContent() {
        return new Content();
    }

    public void destroy() {
        // Only marks the ad, so later impressions and clicks are dropped; nothing is released
        // here.
        destroyed = true;
    }


    /** The impression, once per ad, when a NativeAdView first shows it. */
    void onShown(View view) {
        // The impression counts as soon as setNativeAd runs, not when the view is actually on
        // screen as in the SDK.
        if (impressed || destroyed) return;
        impressed = true;
        if (!mapper.getOverrideImpressionRecording()) {
            mapper.recordImpression();
            if (listener != null) listener.onAdImpression();
        }
    }

    void onClick(View view) {
        if (destroyed || mapper.getOverrideClickHandling()) return;
        mapper.handleClick(view);
        if (listener != null) listener.onAdClicked();
    }

    UnifiedNativeAdMapper mapper() {
        return mapper;
    }

    final class Content implements MediaContent {
        @Override
        public boolean hasVideoContent() {
            return mapper.hasVideoContent();
        }

        @Override
        public Drawable getMainImage() {
            List<Image> images = getImages();
            return images.isEmpty() ? null : images.get(0).getDrawable();
        }

        View mediaView() {
            return mapper.getMediaView();
        }
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
