// Stand-in for Google Mobile Ads (play-services-ads is not served): see StandInAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

/**
 * A banner: the ad unit's custom event when one is configured (the view it loads is shown here), else the stand-in's
 * own plain banner.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener = new AdListener() { };
    private CustomEventBanner adapter;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        String[] event = StandInAds.customEvent(adUnitId);
        if (event == null) {
            StandInAds.post(() -> {
                if (!StandInAds.fill) {
                    adListener.onAdFailedToLoad(StandInAds.loadError(AdRequest.ERROR_CODE_NO_FILL, new ResponseInfo(null)));
                    return;
                }
                android.widget.TextView own = new android.widget.TextView(getContext());
                own.setText("Stand-in ad");
                show(own);
            });
            return;
        }
        destroyAdapter();
        adapter = StandInAds.newAdapter(event[0], CustomEventBanner.class);
        if (adapter == null) {
            StandInAds.post(() -> adListener.onAdFailedToLoad(StandInAds.adapterMissing(event[0])));
            return;
        }
        CustomEventBanner requested = adapter;
        adapter.requestBannerAd(getContext(), new CustomEventBannerListener() {
            @Override
            public void onAdLoaded(View view) {
                show(view);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                requested.onDestroy();
                adListener.onAdFailedToLoad(StandInAds.loadError(errorCode, new ResponseInfo(event[0])));
            }

            @Override
            public void onAdClicked() {
                adListener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                adListener.onAdClosed();
            }

            /** A banner that sends the user out of the app was clicked. */
            @Override
            public void onAdLeftApplication() {
                adListener.onAdClicked();
            }

            @Override
            public void onAdOpened() {
                adListener.onAdOpened();
            }
        }, event[1], adSize, StandInAds.mediationRequest(adRequest, false), null);
    }

    private void show(View view) {
        removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        addView(view, new LayoutParams(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext())));
        // Load and impression are reported together as soon as the view is added, not when the
        // banner becomes visible as in the library.
        adListener.onAdLoaded();
        adListener.onAdImpression();
    }

    private void destroyAdapter() {
        if (adapter != null) adapter.onDestroy();
        adapter = null;
    }
}
