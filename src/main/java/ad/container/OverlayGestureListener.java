/*
 * Resolves single taps against the page layout's click areas at the ad view's current playback
 * position, and forwards a hit together with that position to the item click listener.
 */
package ad.container;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import layout.custom.HitResult;

/** Turns a tap on the overlay into the action of the click area under it. */
public final class OverlayGestureListener extends GestureDetector.SimpleOnGestureListener {
    @NonNull public final AdOverlayView layout;
    @NonNull public final AdOverlayView.ItemClickListener listener;

    public OverlayGestureListener(@NonNull AdOverlayView layout, @NonNull AdOverlayView.ItemClickListener listener) {
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        // Returning true makes OverlayTouchListener consume ACTION_DOWN; without that the view
        // would not receive the rest of the gesture, and onSingleTapUp would never run.
        return true;
    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        // Until load() sets the layout and the ad view, taps are ignored and reported as
        // unhandled.
        if (layout.pageLayout == null || layout.adView == null) {
            return false;
        }
        int position = layout.adView.getCurrentPosition();
        HitResult hit = layout.hitTest(position, layout.pageLayout.clicks, e.getX(), e.getY());
        if (hit == null) {
            return false;
        }
        listener.onEvent(hit, position);
        return true;
    }
}
