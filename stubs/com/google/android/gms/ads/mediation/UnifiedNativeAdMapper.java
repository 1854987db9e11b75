// Stand-in for Google Mobile Ads (play-services-ads is not served): see StandInAds.
package com.google.android.gms.ads.mediation;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;
import java.util.Map;

/** A custom event's native ad, as the adapter hands it to the host. */
public abstract class UnifiedNativeAdMapper {
    private String headline;
    private String body;
    private String callToAction;
    private String advertiser;
    private String store;
    private Double starRating;
    private NativeAd.Image icon;
    private List<NativeAd.Image> images;
    private boolean hasVideoContent;
    private View mediaView;
    private boolean overrideClickHandling;
    private boolean overrideImpressionRecording;

    public final String getHeadline() { return headline; }
    public final void setHeadline(String headline) { this.headline = headline; }
    public final String getBody() { return body; }
    public final void setBody(String body) { this.body = body; }
    public final String getCallToAction() { return callToAction; }
    public final void setCallToAction(String callToAction) { this.callToAction = callToAction; }
    public final String getAdvertiser() { return advertiser; }
    public final void setAdvertiser(String advertiser) { this.advertiser = advertiser; }
    public final String getStore() { return store; }
    public final void setStore(String store) { this.store = store; }
    public final Double getStarRating() { return starRating; }
    public final void setStarRating(Double starRating) { this.starRating = starRating; }
    public final NativeAd.Image getIcon() { return icon; }
    public final void setIcon(NativeAd.Image icon) { this.icon = icon; }
    public final List<NativeAd.Image> getImages() { return images; }
    public final void setImages(List<NativeAd.Image> images) { this.images = images; }
    public final boolean hasVideoContent() { return hasVideoContent; }
    public final void setHasVideoContent(boolean hasVideoContent) { this.hasVideoContent = hasVideoContent; }
    public final View getMediaView() { return mediaView; }
    public final void setMediaView(View mediaView) { this.mediaView = mediaView; }
    public final boolean getOverrideClickHandling() { return overrideClickHandling; }
    public final void setOverrideClickHandling(boolean override) { this.overrideClickHandling = override; }
    public final boolean getOverrideImpressionRecording() { return overrideImpressionRecording; }
    public final void setOverrideImpressionRecording(boolean override) { this.overrideImpressionRecording = override; }

    /** Called by the host on a click, unless the mapper handles clicks itself. */
    public void handleClick(View view) {
    }

    /** Called by the host on the impression, unless the mapper records impressions itself. */
    public void recordImpression() {
    }

    public void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
    }

    public void untrackView(View view) {
    }
}
