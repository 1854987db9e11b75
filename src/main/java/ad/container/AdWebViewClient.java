/*
 * Intercepts navigations in the ad's web view and turns a few fixed macro URLs into controller
 * calls: click, close, replay and a choice answer. Any other URL is reported as not handled, so
 * the web view loads it as usual. A throwable while handling is logged, and the navigation is
 * still treated as handled.
 */
package ad.container;

import ad.init.AdError;
import ad.init.AdErrorCode;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AdWebViewClient extends WebViewClient {

    public final AdController controller;

    public AdWebViewClient(AdController adController) {
        this.controller = adController;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (url.equals("https://macro.adnetwork.example/click")) {
                controller.onClick();
                return true;
            } else if (url.equals("https://macro.adnetwork.example/closeDeprecated")) {
                final var adController = controller;
                final var adView = adController.adView;
                int position;
                // Close and replay use the ad view's current position, or 0 when there is no ad
                // view.
                if (adView != null) {
                    position = adView.getCurrentPosition();
                } else {
                    position = 0;
                }
                adController.close(position);
                return true;
            } else if (url.equals("https://macro.adnetwork.example/replay")) {
                final var adController = controller;
                final var adView = adController.adView;
                adController.replay(adView != null ? adView.getCurrentPosition() : 0, true);
                return true;
            } else if (url.startsWith("https://macro.adnetwork.example/choice")) {
                int index = -1;
                try {
                    // The answer index is the text after the choice prefix, so ".../choice3" gives
                    // 3. If that text isn't an integer, an HTML content error is reported at the
                    // current position and the index stays -1.
                    index = Integer.parseInt(url.replace("https://macro.adnetwork.example/choice", ""));
                } catch (Throwable t) {
                    final var adController = controller;
                    int position;
                    final var adView = adController.adView;
                    if (adView != null) {
                        position = adView.getCurrentPosition();
                    } else {
                        position = 0;
                    }
                    adController.reportError(new AdError(
                            AdErrorCode.HTML_CONTENT_ERROR,
                            null,
                            t,
                            null), position);
                }
                // The answer is reported even when parsing failed, in which case the index is -1.
                controller.reportAnswer(index);
                return true;
            }
            return false;
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return true;
        }
    }
}
