package adview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalreza.webview.AdWebView;
import com.jalreza.webview.BellevioWebView;

/**
 * Tells a banner's page when the screen goes off (not viewable) and when the user is back (viewable if shown).
 */
public final class ScreenReceiver extends BroadcastReceiver {
    public final BellevioWebView view;

    public ScreenReceiver(BellevioWebView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AdWebView webView = view.webView;
        if (webView == null || intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            webView.evaluateScript("setViewable(false)");
        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            webView.evaluateScript("setViewable(" + webView.isShown() + ")");
        }
    }
}
