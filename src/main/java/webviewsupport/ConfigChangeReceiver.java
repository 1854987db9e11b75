package webviewsupport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Display;

import app.ads3.AdUtils;

import com.jalreza.webview.AdWebView;

/**
 * Tells an ad's page the device's new size in dp when the configuration (such as the orientation) changes.
 */
public final class ConfigChangeReceiver extends BroadcastReceiver {
    public final AdWebView webView;

    public ConfigChangeReceiver(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Display display = webView.activity.getWindowManager().getDefaultDisplay();
        webView.evaluateScript("setDeviceSize(" + AdUtils.pxToDp(webView.activity, display.getWidth()) + ","
                + AdUtils.pxToDp(webView.activity, display.getHeight()) + ")");
    }
}
