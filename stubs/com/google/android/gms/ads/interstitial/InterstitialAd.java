// Stand-in for Google Mobile Ads (play-services-ads is not served): see StandInAds.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

/**
 * An interstitial: the ad unit's custom event when one is configured (the host requests it, shows it and passes
 * its events on), else the stand-in's own ad, shown and dismissed at once.
 */
public class InterstitialAd {
    private final CustomEventInterstitial adapter;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    InterstitialAd(CustomEventInterstitial adapter, ResponseInfo responseInfo) {
        this.adapter = adapter;
        this.responseInfo = responseInfo;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        String[] event = StandInAds.customEvent(adUnitId);
        if (event == null) {
            StandInAds.post(() -> {
                if (StandInAds.fill) {
                    loadCallback.onAdLoaded(new InterstitialAd(null, new ResponseInfo(null)));
                } else {
                    loadCallback.onAdFailedToLoad(StandInAds.loadError(AdRequest.ERROR_CODE_NO_FILL, new ResponseInfo(null)));
                }
            });
            return;
        }
        CustomEventInterstitial adapter = StandInAds.newAdapter(event[0], CustomEventInterstitial.class);
        if (adapter == null) {
            StandInAds.post(() -> loadCallback.onAdFailedToLoad(StandInAds.adapterMissing(event[0])));
            return;
        }
        InterstitialAd ad = new InterstitialAd(adapter, new ResponseInfo(event[0]));
        // Requested on the calling thread; the adapter's callbacks reach the app directly, not
        // through StandInAds.post.
        adapter.requestInterstitialAd(context, ad.new Host(loadCallback), event[1],
                StandInAds.mediationRequest(adRequest, false), null);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                StandInAds.post(() -> callback.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown.", StandInAds.DOMAIN)));
            }
            return;
        }
        shown = true;
        if (adapter != null) {
            adapter.showInterstitial();
        } else if (callback != null) {
            StandInAds.post(() -> {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
                callback.onAdDismissedFullScreenContent();
            });
        }
    }

    /** The host's side of an interstitial custom event. */
    private final class Host implements CustomEventInterstitialListener {
        private final InterstitialAdLoadCallback loadCallback;

        Host(InterstitialAdLoadCallback loadCallback) {
            this.loadCallback = loadCallback;
        }

        @Override
        public void onAdLoaded() {
            loadCallback.onAdLoaded(InterstitialAd.this);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            adapter.onDestroy();
            loadCallback.onAdFailedToLoad(StandInAds.loadError(errorCode, responseInfo));
        }

        @Override
        public void onAdOpened() {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
                fullScreenContentCallback.onAdImpression();
            }
        }

        @Override
        public void onAdClicked() {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
            adapter.onDestroy();
        }

        @Override
        public void onAdLeftApplication() {
        }
    }
}
