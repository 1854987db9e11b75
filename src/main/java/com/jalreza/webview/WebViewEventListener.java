/*
 * Bridges page events from an AdWebView back to its BellevioWebView. Reloads re-run loadAd with
 * the advertising ID captured at load, and expansion is reported to AdMob as leaving the
 * application.
 */
package com.jalreza.webview;

import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public final class WebViewEventListener implements AdWebView.WebViewListener {

    public final BellevioWebView view;
    public final String advertisingId;

    public WebViewEventListener(final BellevioWebView view, final String advertisingId) {
        this.view = view;
        this.advertisingId = advertisingId;
    }

    @Override
    public final void onReload(final String reloadParameter) {
        // The page's reload parameter is sent back in the next request.
        BellevioWebView.loadAd(view, advertisingId, reloadParameter);
    }

    @Override
    public final void onExpand() {
        // open ad.
        final BellevioWebView.Listener listener = view.listener;
        if (null != listener) {
            // Assumes any listener that has been set is a MediationListener; with no listener or
            // no adapter listener, nothing is reported.
            final CustomEventBannerListener mediationListener = ((MediationListener) listener).mediationAdapter.mediationListener;
            if (null != mediationListener) {
                mediationListener.onAdLeftApplication();
            }
        }
    }

    @Override
    public final void onReady() {
        // ready ad.
    }

    @Override
    public final void onClose() {
        // close ad.
    }

    @Override
    public final void onModalShown() {
        // モーダルが表示された場合の上書きホック
    }
}
