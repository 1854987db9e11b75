/*
 * Implements AdWebView's callback with no methods of its own, keeping only the switcher given to
 * it.
 */
package app.ads.view;

public final class AdViewCallback implements AdWebView.Callback {

    public final AdViewSwitcher view;

    public AdViewCallback(AdViewSwitcher view) {
        this.view = view;
    }
}
