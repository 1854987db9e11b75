package com.jalreza.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.ads3.MediationParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import logging.Logger;

/**
 * The banner custom event: a BellevioWebView of the requested size for the media and spot in the server parameter
 * ("mediaId,spotNo" or the JSON form). The view is the ad; it loads its page once it is on screen, and the page's
 * expansion is reported to the host as leaving the application.
 */
public class BellevioWebViewMediationAdapter implements CustomEventBanner {
    public CustomEventBannerListener mediationListener;
    public BellevioWebView view;

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener listener, String serverParameter,
            AdSize size, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
        mediationListener = listener;
        if (!(context instanceof Activity)) {
            Logger.warn("ClassCastException android.content.Context to android.app.Activity");
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            return;
        }
        MediationParams params;
        try {
            params = new MediationParams(serverParameter);
        } catch (Exception e) {
            Logger.error(e);
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        view = new BellevioWebView((Activity) context, params.mediaId, params.spotNo,
                new BellevioWebView.AdSize(size.getWidth(), size.getHeight()));
        view.setListener(new MediationListener(this));
        if (mediationAdRequest != null && mediationAdRequest.getLocation() != null) {
            view.setLocation(mediationAdRequest.getLocation());
        }
        listener.onAdLoaded(view);
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view.release();
            view = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
