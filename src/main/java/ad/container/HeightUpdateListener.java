/*
 * Applies each animated value as the new height of the shared layout params and reassigns them to
 * the owner's view.
 */
package ad.container;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/** Shrinks the dismissed overlay's height as the dismiss animation goes. */
public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @NonNull public final SwipeDismissTouchListener owner;
    @NonNull public final ViewGroup.LayoutParams layoutParams;

    public HeightUpdateListener(@NonNull SwipeDismissTouchListener owner, @NonNull ViewGroup.LayoutParams layoutParams) {
        this.owner = owner;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The cast assumes an int animator such as ValueAnimator.ofInt; a float animator would
        // throw ClassCastException.
        layoutParams.height = (Integer) animation.getAnimatedValue();
        // Reassigning the params is needed because changing the height field alone does not
        // request a new layout.
        owner.view.setLayoutParams(layoutParams);
    }
}
