/*
 * Turns drags on an ad overlay view into a swipe-to-dismiss gesture and passes releases that are
 * not swipes to a hit test. onTouch follows one gesture from ACTION_DOWN through ACTION_MOVE with
 * a VelocityTracker, moves and fades the view once the drag passes the touch slop, and on
 * ACTION_UP either throws the view away or snaps it back. A thrown view is then handed to
 * animateDismiss, which collapses its height and lets DismissEndListener finish the job. Work on
 * the host's pending view sets is posted to a main-looper handler, and the mutable swipe fields
 * are shared across calls and reset on ACTION_UP and on a tracked ACTION_CANCEL.
 */
package ad.container;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.HashSet;

import ad.util.AndroidUtils;
import logging.AdLogger;
import layout.custom.HitResult;

public final class SwipeDismissTouchListener implements View.OnTouchListener
{
    public final AdOverlayView view;
    public final SwipeCallback callback;
    public final AdRequestPair tapDispatcher;
    /**
     * Device-scaled thresholds read once from ViewConfiguration in the constructor; the fling
     * range below bounds the velocities in pixels per second.
     */
    public final int touchSlop;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public final long animDuration;
    /**
     * Bound to the main looper, so every posted SafeTask runs on the UI thread.
     */
    public final Handler handler;

    /**
     * Last drag offset from the down point, stored only while swiping; onTouch shifts every
     * incoming event by it before reading coordinates.
     */
    public float deltaX;
    public float deltaY;
    /**
     * Raw screen coordinates of ACTION_DOWN; move and up deltas are measured against them.
     */
    public float downRawX;
    public float downRawY;
    /**
     * Obtained on ACTION_DOWN only when a callback exists; while it is null, move, up and cancel
     * skip all swipe handling until the next down.
     */
    public VelocityTracker velocityTracker;
    /**
     * Plus or minus touchSlop with the sign of the drag, subtracted from the translation so the
     * view starts moving from where the slop was crossed instead of jumping by the slop distance.
     */
    public int slopOffsetX;
    public int slopOffsetY;
    /**
     * Becomes true on the first move past the slop and gates both dismissal and the snap-back
     * animation.
     */
    public boolean swiping;

    /**
     * Carries no methods; every use in this class casts it to HostListener to reach the host.
     */
    public interface SwipeCallback
    {
    }

    public SwipeDismissTouchListener(AdOverlayView overlayView, AdRequestPair tapDispatcher, SwipeCallback callback)
    {
        ViewConfiguration configuration = ViewConfiguration.get(overlayView.getContext());
        touchSlop = configuration.getScaledTouchSlop();

        //Use a higher minFling.
        minFlingVelocity = 16 * configuration.getScaledMinimumFlingVelocity();

        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // The platform's short animation time, used for every animation started here and by
        // animateDismiss.
        animDuration = overlayView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

        view = overlayView;
        this.tapDispatcher = tapDispatcher;
        this.callback = callback;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns true only for moves while swiping, a dismiss or snap-back on release, or a release
     * inside the padded bounds; any throwable is logged and the event is reported as not handled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        try
        {
            //offset because the view is transformed in an animation while dragging
            event.offsetLocation(deltaX, deltaY);

            //set dims to one in case of 0 because of integer devision later
            int dims = Math.max(this.view.getWidth(), 1);
            int dimsY = Math.max(this.view.getHeight(), 1);
            boolean handled = false;
            switch (event.getActionMasked() & MotionEvent.ACTION_MASK)
            {
                // Handled stays false here, so the view's own onTouchEvent still receives the down
                // event.
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    if (callback != null)
                    {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                {
                    // Only a tracked gesture is reset; the view eases back to its origin and full
                    // opacity, and when that ends the host's pending view sets are shown again.
                    if (callback != null && velocityTracker != null)
                    {
                        view.animate()
                            .translationX(0)
                            .translationY(0)
                            .alpha(1)
                            .setDuration(animDuration)
                            .setListener(new AnimatorListenerAdapter()
                            {
                                @Override
                                public void onAnimationEnd(Animator animation)
                                {
                                    // Restore the primary and secondary pending ad set's visibilities when swipe is cancelled
                                    handler.post(new SafeTask()
                                    {
                                        @Override
                                        public final void execute()
                                        {
                                            HostListener listener = (HostListener) SwipeDismissTouchListener.this.callback;
                                            PendingViewSet primary = listener.host.primaryView;
                                            if (primary != null)
                                            {
                                                primary.show();
                                            }
                                            PendingViewSet secondary = listener.host.secondaryView;
                                            if (secondary != null)
                                            {
                                                secondary.show();
                                            }
                                        }
                                    });
                                }
                            });

                        // Recycling returns the tracker to the system pool; nulling it makes any
                        // later move or up skip swipe handling until a new down.
                        velocityTracker.recycle();
                        velocityTracker = null;
                        deltaX = 0;
                        deltaY = 0;
                        downRawX = 0;
                        downRawY = 0;
                        swiping = false;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                {
                    // These are view-local coordinates, already shifted by the stored drag offset
                    // at the top of onTouch.
                    float x = event.getX();
                    float y = event.getY();
                    if (callback != null && velocityTracker != null)
                    {
                        // These locals shadow the fields and are measured in raw coordinates from
                        // the down point.
                        float deltaX = event.getRawX() - downRawX;
                        float deltaY = event.getRawY() - downRawY;
                        velocityTracker.addMovement(event);
                        // The unit of 1000 yields pixels per second, the same unit as the fling
                        // thresholds.
                        velocityTracker.computeCurrentVelocity(1000);
                        float velocityX = velocityTracker.getXVelocity();
                        float velocityY = velocityTracker.getYVelocity();
                        float absVelocityX = Math.abs(velocityX);
                        float absVelocityY = Math.abs(velocityY);
                        //Set criteria for dismiss.  
                        boolean dismiss = false;
                        // Integer halving: a width of 601 gives 300, so a drag of 301 pixels while
                        // swiping dismisses.
                        if (Math.abs(deltaX) > dims / 2 && swiping)
                        {
                            dismiss = true;
                        }
                        if (Math.abs(deltaY) > dimsY / 2 && swiping)
                        {
                            dismiss = true;
                        }
                        //a fling within the velocity range dismisses unless it points against the drag on both axes
                        if (!dismiss
                            && minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                            && minFlingVelocity <= absVelocityY && absVelocityY <= maxFlingVelocity
                            && swiping)
                        {
                            // Example: deltaX 50 with velocityX -3000 gives false on X, but deltaY
                            // 10 with velocityY 2500 gives true on Y, so the view is dismissed.
                            boolean dismissDirectionX = (velocityX < 0) == (deltaX < 0);
                            boolean dismissDirectionY = (velocityY < 0) == (deltaY < 0);
                            dismiss = dismissDirectionX || dismissDirectionY;
                        }
                        if (dismiss)
                        {
                            // Throws the view to twice its drag offset while fading to
                            // transparent; only after that does animateDismiss collapse its
                            // height.
                            view
                                .animate()
                                .translationX(deltaX * 2)
                                .translationY(deltaY * 2)
                                .alpha(0)
                                .setDuration(animDuration)
                                .setListener(new AnimatorListenerAdapter()
                                {
                                    @Override
                                    public void onAnimationEnd(Animator animation)
                                    {
                                        try
                                        {
                                            animateDismiss(SwipeDismissTouchListener.this);
                                        }
                                        catch (Throwable t)
                                        {
                                            ErrorLogger.log(t);
                                        }
                                    }
                                });

                            handled = true;
                        }
                        // not out of threshold
                        else if (swiping)
                        {
                            // A swipe that missed every threshold eases back to place and shows
                            // the pending view sets again, as a cancel does.
                            view.animate()
                                .translationX(0)
                                .translationY(0)
                                .alpha(1)
                                .setDuration(animDuration)
                                .setListener(new AnimatorListenerAdapter()
                                {
                                    @Override
                                    public void onAnimationEnd(Animator animation)
                                    {
                                        // Restore the primary and secondary pending ad set's visibilities when swipe is cancelled
                                        handler.post(new SafeTask()
                                        {
                                            @Override
                                            public final void execute()
                                            {
                                                HostListener listener = (HostListener) SwipeDismissTouchListener.this.callback;
                                                PendingViewSet primary = listener.host.primaryView;
                                                if (primary != null)
                                                {
                                                    primary.show();
                                                }
                                                PendingViewSet secondary = listener.host.secondaryView;
                                                if (secondary != null)
                                                {
                                                    secondary.show();
                                                }
                                            }
                                        });
                                    }
                                });

                            handled = true;
                        }
                        velocityTracker.recycle();
                    }
                    // Cleared even when no callback was set, so the next gesture starts without a
                    // tracker.
                    velocityTracker = null;
                    // Only a release that started no dismiss or snap-back, which means one that
                    // never passed the slop, can count as a tap.
                    if (!handled)
                    {
                        if (tapDispatcher != null)
                        {
                            // Bounds are widened by touchSlop on every side: with a width of 600
                            // and a slop of 8, x may range from -8 to 608.
                            if (-touchSlop <= x  && x <= dims + touchSlop && -touchSlop <= y && y <= dimsY + touchSlop)
                            {
                                AdOverlayView overlay = tapDispatcher.overlayView;
                                if (overlay.pageLayout != null)
                                {
                                    BaseAdView adView = overlay.adView;
                                    if (adView != null)
                                    {
                                        int position = adView.getCurrentPosition();
                                        AdOverlayView target = tapDispatcher.overlayView;
                                        // The hit test uses the ad view's current position. A null hit
                                        // sends nothing.
                                        HitResult hit = target.hitTest(position, target.pageLayout.clicks, x, y);
                                        if (hit != null)
                                        {
                                            // The hit and the same position used for the hit test
                                            // go to the dispatcher's tap listener.
                                            tapDispatcher.tapListener.onEvent(hit, position);
                                        }
                                    }
                                }
                                // Any release inside the bounds is consumed, even with no content,
                                // ad view or hit.
                                handled = true;
                            }
                        }
                    }

                    //clean up variables
                    deltaX = 0;
                    deltaY = 0;
                    downRawX = 0;
                    downRawY = 0;
                    swiping = false;
                    break;
                }

                case MotionEvent.ACTION_MOVE:
                {
                    if (callback != null && velocityTracker != null)
                    {
                        // Captured before this move can set swiping, so the pending views are
                        // cleared only on the move that starts the swipe.
                        boolean wasSwiping = swiping;
                        velocityTracker.addMovement(event);
                        float rawX = event.getRawX();
                        float rawy = event.getRawY();
                        float deltaX = rawX - downRawX;
                        float deltaY = rawy - downRawY;
                        //Once past the touch slop, start swiping and deliver a cancel event to the view's own touch handling
                        if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop)
                        {
                            swiping = true;
                            // Recomputed on every move past the slop; with slop 8, deltaX 30 and
                            // deltaY -12 give offsets 8 and -8 and a translation of 22 and -4.
                            slopOffsetX = (deltaX > 0 ? touchSlop : -touchSlop);
                            slopOffsetY = (deltaY > 0 ? touchSlop : -touchSlop);
                            // Stops ancestor views from intercepting the rest of this gesture.
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            // The copy keeps the pointer index bits so the view's own handling
                            // drops its press or click tracking.
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex()
                                << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                            view.onTouchEvent(cancelEvent);
                            // The copy came from MotionEvent.obtain, so it is returned to the pool
                            // here.
                            cancelEvent.recycle();
                        }
                        if (swiping)
                        {
                            this.deltaX = deltaX;
                            this.deltaY = deltaY;
                            float translationX = deltaX - slopOffsetX;
                            float translationY = deltaY - slopOffsetY;
                            //fade out with the drag distance, down to half per axis at a full width or height
                            float betaX = Math.max(0.0f, Math.min(1.0f, 1.0f - Math.abs(deltaX) * 0.5f / dims));
                            float betaY = Math.max(0.0f, Math.min(1.0f, 1.0f - Math.abs(deltaY) * 0.5f / dimsY));
                            // Example: width 400 and deltaX 200 give betaX 0.75; with deltaY 0,
                            // betaY is 1, so alpha is 0.75.
                            float beta = betaX * betaY;
                            view.setTranslationX(translationX);
                            view.setTranslationY(translationY);
                            view.setAlpha(beta);
                            if (!wasSwiping)
                            {
                                // Clear the primary and secondary pending ad sets' views once a swipe has started
                                handler.post(new SafeTask()
                                {
                                    @Override
                                    public final void execute()
                                    {
                                        HostListener listener = (HostListener) SwipeDismissTouchListener.this.callback;
                                        PendingViewSet primary = listener.host.primaryView;
                                        if (primary != null)
                                        {
                                            HashSet<View> views = primary.views;
                                            for (View pendingView : views)
                                            {
                                                AndroidUtils.removeFromParent(pendingView);
                                                AdLogger.log("view removed: " + pendingView);
                                            }
                                            // Cleared after the loop so the set is not changed
                                            // while being iterated.
                                            views.clear();
                                        }
                                        PendingViewSet secondary = listener.host.secondaryView;
                                        if (secondary != null)
                                        {
                                            HashSet<View> views = secondary.views;
                                            for (View pendingView : views)
                                            {
                                                AndroidUtils.removeFromParent(pendingView);
                                                AdLogger.log("view removed: " + pendingView);
                                            }
                                            views.clear();
                                        }
                                    }
                                });
                            }
                            // Consuming every move while swiping keeps the view's own handling
                            // from reacting to the drag.
                            handled = true;
                        }
                    }
                    break;
                }

                default:
                {
                    break;
                }
            }
            return handled;
        }
        catch (Throwable t)
        {
            ErrorLogger.log(t);
        }
        return false;
    }

    /**
     * Collapses the view's height from its current value down to 1 over animDuration;
     * HeightUpdateListener applies each frame through the shared layout params and
     * DismissEndListener restores them and notifies the host. Nothing happens without a callback.
     */
    public static void animateDismiss(final SwipeDismissTouchListener self)
    {
        SwipeCallback callback = self.callback;
        if (callback != null)
        {
            final ViewGroup.LayoutParams lp = self.view.getLayoutParams();
            // Read before the animation starts so DismissEndListener can restore the view to this
            // height.
            final int originalHeight = self.view.getHeight();
            ValueAnimator animate = ValueAnimator.ofInt(originalHeight, 1).setDuration(self.animDuration);
            animate.addListener(new DismissEndListener(self, lp, originalHeight));
            animate.addUpdateListener(new HeightUpdateListener(self, lp));
            animate.start();
        }
    }
}
