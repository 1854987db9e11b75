/*
 * Holds the markup of a card described in JSON and shows it in a WebView that is created lazily.
 * The constructor accepts only objects whose type is "html", and it turns both a wrong type and a
 * JSON error into InstantiationException. getWebView must run before show, because show returns
 * false while no WebView exists. destroyWebView frees the view and clears the field, so a later
 * getWebView builds a new one.
 */
package ad.video;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HtmlCard {
    public WebView webView;
    public String html;
    public String type;

    public HtmlCard(JSONObject json) throws InstantiationException {
        try {
            String type = json.getString("type");
            // org.json getString throws for a missing key instead of returning null, so a missing
            // type reaches the catch below as JSONException.
            if (type == null || !type.equals("html")) {
                throw new InstantiationException("Card type is not html.");
            } else {
                this.type = "html";
                this.html = json.getString("html");
            }
        } catch (JSONException e) {
            throw new InstantiationException("JSON parse error:" + e);
        }
    }

    public final WebView getWebView(Context context) {
        // The WebView is created once and reused, and later calls ignore the context passed in.
        if (this.webView == null) {
            this.webView = new WebView(context);
            this.webView.setBackgroundColor(0);
            WebSettings settings = this.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setSupportMultipleWindows(true);
            settings.setSupportZoom(true);
            settings.setAppCacheMaxSize(8388608L);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setMediaPlaybackRequiresUserGesture(false);

            this.webView.setScrollBarStyle(0);
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.setHorizontalFadingEdgeEnabled(false);
            this.webView.setVerticalScrollBarEnabled(false);
            // The view starts hidden; show makes it visible after loading the markup.
            this.webView.setVisibility(8);
        }

        return this.webView;
    }

    public final void destroyWebView() {
        // This assumes getWebView has run since the last destroy; with a null webView this line
        // throws NullPointerException.
        this.webView.stopLoading();
        this.webView.setWebViewClient(null);
        this.webView.setWebChromeClient(null);
        this.webView.removeAllViews();
        this.webView.destroy();
        this.webView = null;
    }

    public boolean show() {
        // On success the markup is reloaded, so each call starts the page over.
        if (this.webView != null && this.type.equals("html")) {
            this.webView.loadDataWithBaseURL(null, this.html, "text/html", "utf-8", null);
            this.webView.setVisibility(0);
            return true;
        } else {
            return false;
        }
    }
}
