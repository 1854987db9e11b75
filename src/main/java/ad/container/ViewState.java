/*
 * Pairs an ad view with a changeable overlay layout and a dedicated lock object.
 */
package ad.container;

import androidx.annotation.NonNull;

public final class ViewState {
    public AdOverlayView layout;
    public final BaseAdView view;
    public final Object lock = new Object();
    public ViewState(@NonNull BaseAdView view) {
        this.view = view;
    }
}
