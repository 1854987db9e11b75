/*
 * Passes every touch event to a GestureDetector built on the overlay's context, and reports the
 * event consumed when the detector handles it or an interceptor is present.
 */
package ad.container;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/** Feeds the overlay's touches to its gesture listener; with an interceptor set, it takes them all. */
public final class OverlayTouchListener implements View.OnTouchListener {
    @NonNull public final GestureDetector detector;
    public final HostListener interceptor;

    public OverlayTouchListener(@NonNull AdOverlayView layout, @NonNull OverlayGestureListener gestureListener,
                                HostListener interceptor) {
        this.detector = new GestureDetector(layout.getContext(), gestureListener);
        this.interceptor = interceptor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        // With no interceptor, an unhandled event returns false and the view's own touch handling
        // runs; PendingViewSet passes null, so it relies on the detector's result.
        return handled || interceptor != null;
    }
}
