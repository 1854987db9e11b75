/*
 * Forwards window focus changes to an ad view through setActive: gaining focus makes the view
 * active, and losing focus makes it inactive.
 */
package ad.container;

import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final BaseAdView view;
    public WindowFocusListener(BaseAdView view) {
        this.view = view;
    }
    @Override
    public final void onWindowFocusChanged(final boolean hasWindowFocus) {
        this.view.setActive(hasWindowFocus);
    }
}
