/*
 * Receives on-screen ratio updates from ImpressionTracker and passes each one, cut to one decimal,
 * to the page's setInViewRatio script while a web view exists.
 */
package com.jalreza.webview;

import java.math.BigDecimal;

import app.ads3.ImpressionTracker;

/**
 * 広告表示が画面上でどれだけ占めているかのイベント通知を受け取るクラスの実装.
 */
public final class InViewRatioListener implements ImpressionTracker.RatioListener {

    public final BellevioWebView webView;

    public InViewRatioListener(BellevioWebView webView){
        this.webView = webView;
    }
    
    
    @Override
    public final void onRatioChanged(double inViewRatio) {
        
        // Truncates toward zero: 0.87 becomes 0.8.
        inViewRatio = new BigDecimal(inViewRatio).setScale(1,  BigDecimal.ROUND_DOWN).doubleValue();

        AdWebView w = webView.webView;
        if (null != w) {
            w.evaluateScript("setInViewRatio(" + inViewRatio + ")");
        }
    }
}
