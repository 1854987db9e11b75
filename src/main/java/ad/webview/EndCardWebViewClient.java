/*
 * Forwards every URL the popup WebView is about to load to EndCardWebView.handleUrl, while still
 * letting the popup load it.
 */
package ad.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class EndCardWebViewClient extends WebViewClient {

    public final EndCardWebView endCardView;

    public EndCardWebViewClient(EndCardWebView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        EndCardWebView.handleUrl(endCardView, request.getUrl().toString());
        // Returning false leaves loading to the WebView; the String overload covers older platform
        // versions.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        EndCardWebView.handleUrl(endCardView, url);
        return false;
    }
}
