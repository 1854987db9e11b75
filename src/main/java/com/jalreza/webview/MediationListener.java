/*
 * Listener subtype that only holds the AdMob banner adapter, so web view events can reach that
 * adapter's listener.
 */
package com.jalreza.webview;

/**
 * 広告表示までの処理中に Admobへイベントを供給するためのリスナークラス.
 * BellevioWebViewMediationAdapter を呼び出すためのクラス.
 */
public final class MediationListener extends BellevioWebView.Listener {

    public final BellevioWebViewMediationAdapter mediationAdapter;
    
    public MediationListener (final BellevioWebViewMediationAdapter adapter){
        super();
        mediationAdapter = adapter;
    }
}
