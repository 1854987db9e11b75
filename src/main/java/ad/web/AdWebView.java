package ad.web;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import jp.maio.sdk.android.HtmlBasedAdActivity;

public final class AdWebView extends WebView {
    public final AdContext adContext;

    public AdWebView(Context context, TrackingUrlBuilder trackingUrlBuilder, HtmlCache htmlCache, HtmlBasedAdActivity activity) {
        super(context);

        this.adContext = new AdContext(trackingUrlBuilder);

        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setWebChromeClient(new MaioWebChromeClient(activity));
        this.setWebViewClient(new NativeUrlClient(this));

        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setAllowFileAccess(true);

        WebViewBinder webViewBinder = new WebViewBinder(this);

        // Only when the cache has no index URL yet does a PreloadTask start, on a new thread,
        // given the cache and a binder to this view.
        if (htmlCache.indexUrl == null) {
            new Thread(new PreloadTask(htmlCache, webViewBinder)).start();
        }
    }
}
