package ad.web;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import jp.maio.sdk.android.HtmlBasedAdActivity;

/**
 * Logs every page console message. One exact error text also triggers error reporting and
 * activity.finish().
 */
public final class MaioWebChromeClient extends WebChromeClient {
    public final HtmlBasedAdActivity activity;

    public MaioWebChromeClient(HtmlBasedAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage cmsg) {
        Log.d("CONSOLE", cmsg.message());
        // Exact string match, so any other wording is only logged.
        if (cmsg.message().equals("Uncaught ReferenceError: Maio is not defined")) {
            if (activity != null) {
                // The failure is reported only when an AdHub listener is set, but activity.finish()
                // runs either way.
                if (AdHub.listener != null) {
                    AdHub.reportFailed(AdError.UNKNOWN, activity.adZone.getZoneId());
                }
                activity.finish();
            }
        }
        // Returning true marks the message as handled, so WebView does not log it again itself.
        return true;
    }
}
