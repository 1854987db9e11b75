/*
 * Base frame view for an ad creative: it wraps one content container, follows foreground,
 * attachment and window focus, and estimates how much of the ad is visible. The constructor
 * registers an AdTimerController with the lifecycle manager and starts it in the manager's current
 * state. When the view is attached in the foreground and the controller is not visible yet, it
 * prepares the controller's view, posts a single shown event and starts the expiry deadline. A
 * detach pushes that deadline out of reach. onMeasure copies each new measured size onto the
 * container's children; subclasses supply playback, sound and release behaviour.
 */
package ad.container;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.exception.AdException;
import com.elvovia.ad.internal.system.FiveLifecycleObserverManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import ad.init.AdTimerController;
import ad.asset.AdAssets;
import ad.settings.EventPoster;
import ad.view.AdContainerLayout;
import ad.view.RectUtil;
import app.task.PostTask;
import registry.ViewRegistry;

public abstract class BaseAdView extends FrameLayout implements AdTimerController.TimerHost {
    /**
     * Guards active and the weak observer list in visibleRatio and setActive.
     */
    public final Object lock = new Object();
    public final Context context;
    public final AdAssets adAssets;
    public final AdController adController;
    /**
     * Weakly held views that visibleRatio ignores as occluders; when one is an ancestor of the
     * content, its children are not scanned either.
     */
    public final ViewRegistry weakObservers;
    public final AdContainerLayout contentView;
    /**
     * While false, visibleRatio reports 0 before any layout check.
     */
    public boolean active = true;
    public final Handler handler;
    public final AdTimerController lifecycleTracker;
    public final FiveLifecycleObserverManager lifecycleManager;

    public final WindowFocusListener focusListener;

    // last measure spec width, height
    public int lastWidthSpec, lastHeightSpec;

    static {
        BaseAdView.class.toString();
    }

    public BaseAdView(
            @NonNull Context context,
            @NonNull AdAssets adAssets,
            @NonNull FiveLifecycleObserverManager lifecycleManager,
            @NonNull AdController adController) {
        super(context);
        this.context = context;
        this.adAssets = adAssets;
        this.adController = adController;
        // Bound to the main looper, so posted work runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.weakObservers = new ViewRegistry();
        this.lifecycleTracker = new AdTimerController(this);
        this.lifecycleManager = lifecycleManager;
        // The tracker starts in the manager's current foreground or background state.
        lifecycleManager.listeners.add(this.lifecycleTracker);
        if (lifecycleManager.inForeground) {
            this.lifecycleTracker.onForeground();
        } else {
            this.lifecycleTracker.onBackground();
        }
        // NOTE: placeholder parameters; onMeasure replaces them with the measured size.
        LayoutParams stubLayoutParams = new LayoutParams(0, 0);
        this.contentView = new AdContainerLayout(context, stubLayoutParams);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The container fills this frame; its children take their size from onMeasure.
        this.addView(this.contentView, layoutParams);
        this.focusListener = new WindowFocusListener(this);
    }

    /**
     * Picks the concrete view from the creative's ad format: MOVIE and PING each have their own
     * view, and any other format throws a RuntimeException naming its label.
     */
    public static BaseAdView create(
            @NonNull Context context,
            @NonNull AdConfig spec,
            AdAssets adSession,
            AdController adLoadState) throws AdException {
        // A null format fails at the enum switch with a NullPointerException.
        AdFormat creativeType = adSession.details.adFormat;
        switch (creativeType) {
            case MOVIE:
                return new MoviePlayerView(context, spec, adSession, adLoadState);
            case PING:
                // PING receives only spec.viewDependencies, not the whole spec.
                return new BillingWorker(context, adSession, spec.viewDependencies, adLoadState);
            default:
                throw new RuntimeException("Unknown CreativeType: " + creativeType.label);
        }
    }

    // returns the area of the ad container that is visible to the user. Returns a value in [0, 1].
    public final double visibleRatio() {
        // Live observers are gathered under the lock so that the layout walk below can run without
        // it.
        HashSet<Object> liveObservers;
        synchronized (lock) {
            if (!this.active) return 0.0;
            // drop cleared references and collect the observers still alive.
            liveObservers = new HashSet<>();
            ArrayList liveReferences = new ArrayList<>();
            Iterator iterator = ((ArrayList) this.weakObservers.references).iterator();
            while (iterator.hasNext()) {
                Reference<?> reference = (WeakReference<?>) iterator.next();
                Object observer = reference.get();
                if (observer != null) {
                    liveReferences.add(reference);
                    liveObservers.add(observer);
                }
            }
            // The pruned list replaces the registry's list, so cleared references are dropped on
            // each call.
            this.weakObservers.references = liveReferences;
        }

        // These are device-wide and window-wide checks, so a view laid out on screen still reports
        // 0 while the screen is off or the keyguard blocks input.
        if (!isShown()
                || !((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn()
                || ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()
                || getWindowVisibility() != VISIBLE) {
            return 0.0;
        }

        // make sure no ancestor is fully transparent
        {
            // The walk goes up while parents are Views and ends at the first parent that is not a
            // View, such as the view root.
            ViewParent view = this;
            while (view != null) {
                if (view instanceof View) {
                    if (((View) view).getAlpha() <= 0.0f) return 0.0;
                    view = view.getParent();
                } else {
                    break;
                }
            }
        }

        // Now figure out the ratio of the content that is visible within the screen.
        {
            // The ratio stays 0 when the content view has no visible part on screen.
            double visibleRatio = 0;
            // NOTE: measure the content view, not this view.
            View decorView = this.contentView;
            // Simple mode only counts what ancestors and the screen clip away; sibling views drawn
            // on top are ignored.
            if (this.adAssets.config.simpleVisibility) {
                // we are using the simple visible ratio estimate.

                // count the visible pixels.
                Rect visibleArea = new Rect();
                if (decorView.getGlobalVisibleRect(visibleArea)) {
                    // drawingArea = width of content * height of content
                    double drawingArea = decorView.getWidth() * decorView.getHeight();
                    // For example, a 200x100 content with a 200x50 visible rect gives 0.5.
                    visibleRatio = RectUtil.area(visibleArea) / drawingArea;
                }
            } else {
                // we are estimating the visible ratio including the occluding views.

                // accumulated scale of the content view and its ancestors.
                double zoom = 1.0;
                // This is the unscaled content size; it is multiplied below by the scales up the
                // tree to match the global visible rect, which is in scaled screen pixels.
                double drawingArea = decorView.getWidth() * decorView.getHeight();
                Rect visibleArea = new Rect();
                if (decorView.getGlobalVisibleRect(visibleArea)) {
                    View currentView = decorView;
                    // The loop climbs from the content view to the top View; at each level,
                    // siblings of currentView that may draw over it cut visibleArea down.
                    while (currentView != null) {
                        ViewParent parent = currentView.getParent();
                        // for each ancestor that is not a registered observer,
                        // visit its children.
                        if (parent != null && parent instanceof ViewGroup && !liveObservers.contains(parent)) {
                            // for each child drawn over `currentView`,
                            // shrink `visibleArea` so that it does not overlap with `currentChild`.
                            ViewGroup viewGroup = (ViewGroup) parent;
                            // whether the children visited so far come before `currentView`
                            boolean isBehind = true;
                            // Index order is drawing order, so when Z values tie, children before
                            // currentView lie below it and children after it lie above.
                            for (int k = 0; k < viewGroup.getChildCount(); k++) {
                                View currentChild = viewGroup.getChildAt(k);
                                if (currentChild == currentView) {
                                    // 1. don't use `currentChild` if it is *the current view itself*.
                                    // 2. any later views are considered to have "higher" z-index.
                                    isBehind = false;
                                } else if (
                                        // 1. don't use `currentChild` if it is invisible.
                                        currentChild.isShown()
                                                && !(currentChild.getAlpha() <= 0.0)
                                                // 2. don't use "container" view with no children.
                                                && (!(currentChild instanceof ViewGroup)
                                                || ((ViewGroup) currentChild).getChildCount() != 0)
                                                // 3. don't use `currentChild`
                                                // if `currentView` should be displayed over `currentChild`
                                                // because of Z-index.
                                                && !(currentView.getZ() > currentChild.getZ())
                                                && !(currentView.getZ() == currentChild.getZ() && isBehind)
                                                // 4. don't use `currentChild` if it is a registered observer.
                                                && !liveObservers.contains(currentChild)
                                ) {
                                    // count `currentChild` only if it intersects with `visibleArea`.
                                    Rect childRect = new Rect();
                                    // The four comparisons need a strict overlap, so a child that
                                    // only touches an edge is ignored.
                                    if (currentChild.getGlobalVisibleRect(childRect)
                                            && visibleArea.right > childRect.left
                                            && visibleArea.bottom > childRect.top
                                            && childRect.right > visibleArea.left
                                            && childRect.bottom > visibleArea.top) {
                                        // Of up to four strips of visibleArea outside the child,
                                        // only the largest is kept, so the result stays one
                                        // rectangle. For visibleArea (0,0,100,100) and a child at
                                        // (0,60,100,120), only the top strip exists, giving
                                        // (0,0,100,60). A child covering the whole area leaves
                                        // this empty rect.
                                        Rect bestRect = new Rect(0, 0, 0, 0);
                                        if (visibleArea.left < childRect.left) {
                                            Rect visiblePartial = new Rect(
                                                    visibleArea.left,
                                                    visibleArea.top,
                                                    childRect.left,
                                                    visibleArea.bottom);
                                            bestRect = visiblePartial;
                                        }

                                        if (childRect.right < visibleArea.right) {
                                            Rect visiblePartial = new Rect(
                                                    childRect.right,
                                                    visibleArea.top,
                                                    visibleArea.right,
                                                    visibleArea.bottom);
                                            // Replacement needs a strictly larger area, so on a
                                            // tie the strip checked earlier wins.
                                            if (RectUtil.area(bestRect)
                                                    < RectUtil.area(visiblePartial)) {
                                                bestRect = visiblePartial;
                                            }
                                        }
                                        if (childRect.bottom < visibleArea.bottom) {
                                            Rect visiblePartial = new Rect(
                                                    visibleArea.left,
                                                    childRect.bottom,
                                                    visibleArea.right,
                                                    visibleArea.bottom);
                                            if (RectUtil.area(bestRect)
                                                    < RectUtil.area(visiblePartial)) {
                                                bestRect = visiblePartial;
                                            }
                                        }
                                        if (visibleArea.top < childRect.top) {
                                            Rect visiblePartial = new Rect(
                                                    visibleArea.left,
                                                    visibleArea.top,
                                                    visibleArea.right,
                                                    childRect.top);
                                            if (RectUtil.area(bestRect)
                                                    < RectUtil.area(visiblePartial)) {
                                                bestRect = visiblePartial;
                                            }
                                        }
                                        // Every strip lies inside the old area, so visibleArea
                                        // only shrinks and an empty rect stays empty.
                                        visibleArea = bestRect;
                                    }
                                }
                            }
                        }
                        // The content view's own scale is included. For example, a parent scaled
                        // 0.5 on both axes gives zoom 0.25, so a 200x200 content counts as 10000
                        // drawn pixels.
                        zoom *= currentView.getScaleX() * currentView.getScaleY();
                        currentView = currentView.getParent() instanceof View
                                ? (View) (currentView.getParent())
                                : null;
                    }
                    drawingArea *= zoom;
                    // Zero-size content or a zero scale anywhere up the tree gives 0 rather than a
                    // division by zero.
                    if (drawingArea <= 0) {
                        visibleRatio = 0;
                    } else {
                        visibleRatio = RectUtil.area(visibleArea) / drawingArea;
                    }
                }
            }
            // The offset only rounds near-full visibility up to 1. With an offset of 0.05, a ratio
            // of 0.96 returns 1.0, while 0.94 is returned unchanged.
            double ratio = adAssets.config.ratioOffset;
            if (visibleRatio + ratio >= 1.0) return 1.0;
            return visibleRatio;
        }
    }

    public abstract void setSoundEnabled(boolean enabled);

    public abstract int getCurrentPosition();

    public abstract int getProgress();

    public abstract boolean isPlaying();

    public abstract boolean isComplete();

    public abstract boolean isSoundEnabled();

    public abstract void prepare();

    public abstract void replay();

    /** The view's own action, which a click area of the layout can run. */
    public abstract void performAction();

    /**
     * The flag is written under the lock shared with visibleRatio, and refresh runs after the lock
     * is released.
     */
    public void setActive(boolean active) {
        synchronized (lock) {
            this.active = active;
        }
        refresh();
    }

    public abstract void refresh();

    public abstract void release();

    /**
     * Rebuilds the manager's weak listener list without this view's tracker and without any
     * cleared reference.
     */
    public void unregisterLifecycle() {
        // remove this view's tracker from the lifecycle manager, dropping cleared references too.
        ViewRegistry registry = this.lifecycleManager.listeners;
        ArrayList keptReferences = new ArrayList<>();
        Iterator iterator = ((ArrayList) registry.references).iterator();
        while (iterator.hasNext()) {
            Reference<?> reference = (WeakReference<?>) iterator.next();
            Object observer = reference.get();
            if (observer != null && observer != this.lifecycleTracker) {
                keptReferences.add(reference);
            }
        }
        registry.references = keptReferences;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This pairs with the removal in onDetachedFromWindow, so the focus listener is registered
        // only while the view is attached.
        getViewTreeObserver().addOnWindowFocusChangeListener(this.focusListener);
        AdTimerController tracker = this.lifecycleTracker;
        // The attached flag turns repeated attach calls into no-ops until a detach clears it.
        if (!tracker.attached) {
            tracker.attached = true;
            // A background attach only marks the tracker as attached; the work below also needs
            // the controller to be not yet visible.
            if (tracker.inForeground) {
                AdController state = ((BaseAdView) tracker.host).adController;
                if (!state.isVisible) {
                    BaseAdView adView = state.adView;
                    if (adView != null) {
                        // This prepares state.adView, the view held by the ad controller.
                        adView.prepare();
                    }
                    AdAssets assets = state.currentAd.get();
                    // impressionSent limits the shown event to one post per controller, and the
                    // event waits until the controller holds current ad assets.
                    if (!state.impressionSent && assets != null) {
                        EventPoster poster = state.settings;
                        poster.handler.post(new PostTask(PostTask.SHOWN, poster, assets));
                        state.impressionSent = true;
                    }
                    if (state.adExpiry != null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // The deadline uses the uptime clock: adExpiry 30000 at uptime 100000
                        // gives deadlineMillis 130000. A null adExpiry leaves the deadline as it
                        // was.
                        state.deadlineMillis = state.adExpiry + uptimeMillis;
                    }
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnWindowFocusChangeListener(this.focusListener);
        AdTimerController tracker = this.lifecycleTracker;
        boolean wasAttached = tracker.attached;
        // Only the detach of a tracker that was both attached and in the foreground disarms the
        // deadline.
        boolean wasRunning = wasAttached && tracker.inForeground;
        if (wasAttached) {
            tracker.attached = false;
            // Long.MAX_VALUE keeps the deadline out of reach until the next attach sets it again.
            if (wasRunning) {
                ((BaseAdView) tracker.host).adController.deadlineMillis = Long.MAX_VALUE;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Errors while resizing children are logged and swallowed, so super.onMeasure still runs
        // and the view gets a measured size.
        try {
            // Child params are rebuilt only when a spec changes, because setLayoutParams requests
            // a new layout each time. Both fields start at 0, so a first pass with two zero specs
            // keeps the placeholder params.
            if (this.lastWidthSpec != widthMeasureSpec || this.lastHeightSpec != heightMeasureSpec) {
                this.lastWidthSpec = widthMeasureSpec;
                this.lastHeightSpec = heightMeasureSpec;
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // give the children of contentView the measured size of `this` view.
                AdContainerLayout container = this.contentView;
                // One LayoutParams object is stored on the container and shared by every current
                // child.
                LayoutParams params = container.childLayoutParams = new LayoutParams(width, height);
                for (int k = 0; k < container.getChildCount(); k++) {
                    container.getChildAt(k).setLayoutParams(params);
                }
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
        // this is the thing to call before returning in onMeasure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
