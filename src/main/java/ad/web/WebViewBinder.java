/*
 * Holds the AdWebView that tasks such as LoadUrlTask load URLs into.
 */
package ad.web;

public final class WebViewBinder implements WebViewCallback {
    public final AdWebView webView;

    public WebViewBinder(AdWebView webView) {
        super();

        this.webView = webView;
    }
}
