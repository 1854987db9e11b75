// Stand-in for Google Mobile Ads (play-services-ads is not served): see StandInAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Collections;

/** Loads native ads: from the ad unit's custom event when one is configured, else from the stand-in's own state. */
public class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener onNativeAdLoaded;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.onNativeAdLoaded = builder.onNativeAdLoaded;
        this.adListener = builder.adListener != null ? builder.adListener : new AdListener() { };
    }

    public void loadAd(AdRequest adRequest) {
        // The library fetches ads over the network; here a unit without a configured custom event
        // is served from StandInAds state, ending in no fill only when its fill flag is off.
        String[] event = StandInAds.customEvent(adUnitId);
        if (event == null) {
            StandInAds.post(() -> {
                if (!StandInAds.fill) {
                    adListener.onAdFailedToLoad(StandInAds.loadError(AdRequest.ERROR_CODE_NO_FILL, new ResponseInfo(null)));
                    return;
                }
                adListener.onAdLoaded();
                onNativeAdLoaded.onNativeAdLoaded(new NativeAd(new OwnAd(), adListener));
            });
            return;
        }
        CustomEventNative adapter = StandInAds.newAdapter(event[0], CustomEventNative.class);
        if (adapter == null) {
            StandInAds.post(() -> {
                adListener.onAdFailedToLoad(StandInAds.adapterMissing(event[0]));
            });
            return;
        }
        NativeMediationAdRequest request = (NativeMediationAdRequest) StandInAds.mediationRequest(adRequest, true);
        // The adapter is called at once on the calling thread, so its own callbacks, not
        // StandInAds.post, decide which thread the app hears on.
        adapter.requestNativeAd(context, new Host(adapter, event[0]), event[1], request, null);
    }

    /** The host's side of a native custom event: its callbacks become the app's. */
    private final class Host implements CustomEventNativeListener {
        private final CustomEventNative adapter;
        private final ResponseInfo info;

        Host(CustomEventNative adapter, String className) {
            this.adapter = adapter;
            this.info = new ResponseInfo(className);
        }

        @Override
        public void onAdLoaded(UnifiedNativeAdMapper mapper) {
            adListener.onAdLoaded();
            onNativeAdLoaded.onNativeAdLoaded(new NativeAd(mapper, adListener));
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            adapter.onDestroy();
            adListener.onAdFailedToLoad(StandInAds.loadError(errorCode, info));
        }

        @Override
        public void onAdImpression() {
            adListener.onAdImpression();
        }

        @Override
        public void onAdClicked() {
            adListener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            adListener.onAdClosed();
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdOpened() {
            adListener.onAdOpened();
        }
    }

    /** The stand-in's own native ad: plain text and solid colours. */
    private static final class OwnAd extends UnifiedNativeAdMapper {
        OwnAd() {
            setHeadline("Stand-in ad");
            setBody("An ad served by the Google Mobile Ads stand-in.");
            setCallToAction("Open");
            setAdvertiser("Stand-in advertiser");
            setStore("Stand-in store");
            setStarRating(4.0);
            setIcon(new SolidImage(Color.rgb(0x33, 0x66, 0x99)));
            setImages(Collections.singletonList(new SolidImage(Color.rgb(0xCC, 0xDD, 0xEE))));
        }
    }

    private static final class SolidImage extends NativeAd.Image {
        private final Drawable drawable;

        SolidImage(int color) {
            this.drawable = new ColorDrawable(color);
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        /**
         * Fixed values: a solid colour has no URI and a scale of 1, where the library's images
         * come from downloaded assets.
         */
        @Override
        public Uri getUri() {
            return null;
        }

        @Override
        public double getScale() {
            return 1.0;
        }
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener onNativeAdLoaded;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.onNativeAdLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
