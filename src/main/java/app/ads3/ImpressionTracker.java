/*
 * attach hooks one shared pre-draw listener onto each view's tree observer, and hooks it again
 * whenever the view returns to a window. Every draw calls schedule, whose flag folds all draws
 * within the 100 ms delay into one main-looper message; its handler clears the flag and measures.
 * Each pass reports every tracked view's ratio in turn to both listeners.
 */
package app.ads3;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Measures how much of a view is on screen: after each draw (at most every 100 ms) it tells its listeners the share
 * of the view's area that is visible, from 0 to 1.
 */
public final class ImpressionTracker {
    public interface Listener {
        void onPositionChanged(double position);
    }

    public interface RatioListener {
        void onRatioChanged(double inViewRatio);
    }

    public final ArrayList<View> trackedViews = new ArrayList<>();
    /**
     * True while a measure message is pending; it is cleared before measuring so that the next
     * draw can schedule again.
     */
    public boolean scheduled;
    public WeakReference<ViewTreeObserver> observerRef = new WeakReference<>(null);
    public Listener listener;
    public RatioListener ratioListener;
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        scheduled = false;
        measure();
        return true;
    });
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        schedule();
        return true;
    };
    private final Rect visible = new Rect();

    public ImpressionTracker(Context context) {
    }

    public void attach(View view) {
        trackedViews.add(view);
        register(view);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                register(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
        });
        schedule();
    }

    private void register(View view) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            // Removing first keeps the listener registered once when the same observer is hooked
            // again on reattach.
            observer.removeOnPreDrawListener(preDrawListener);
            observer.addOnPreDrawListener(preDrawListener);
            observerRef = new WeakReference<>(observer);
        }
    }

    private void schedule() {
        if (!scheduled) {
            scheduled = true;
            handler.sendEmptyMessageDelayed(0, 100);
        }
    }

    private void measure() {
        // Iterates a copy so that a listener calling attach mid-pass does not disturb the loop.
        for (View view : new ArrayList<>(trackedViews)) {
            double ratio = 0;
            long area = (long) view.getWidth() * view.getHeight();
            // A 200×100 view with 200×50 visible gives 10000/20000 = 0.5; hidden, zero-size or
            // off-screen views report 0.
            if (view.isShown() && area > 0 && view.getGlobalVisibleRect(visible)) {
                ratio = Math.min(1.0, (double) visible.width() * visible.height() / area);
            }
            if (listener != null) listener.onPositionChanged(ratio);
            if (ratioListener != null) ratioListener.onRatioChanged(ratio);
        }
    }
}
