package adview;

import com.jalreza.webview.AdWebView;

import org.json.JSONArray;

/**
 * The bridge commands that an ad's web view carries out, as the JSON array the page is told of.
 */
public final class SupportedFunctions extends JSONArray {
    public SupportedFunctions(AdWebView webView) {
        for (String function : webView.supportFunctions) {
            put(function);
        }
    }
}
