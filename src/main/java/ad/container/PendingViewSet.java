package ad.container;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ad.asset.AdAssets;
import ad.init.Resizable;
import ad.util.AndroidUtils;
import creative.AdSource;

import java.util.HashSet;

/**
 * One screen of a full-screen ad: the custom layout over the ad view, kept at the layout's aspect
 * ratio inside the screen. load() builds it; the overlay's taps go to the click listener.
 */
public final class PendingViewSet extends FrameLayout {
    @NonNull public final Activity activity;
    @NonNull public final AdConfig config;
    @NonNull public final BaseAdView baseAdView;
    @NonNull public final AdAssets adAssets;
    @NonNull public final AdOverlayView.ItemClickListener clickListener;
    @NonNull public final ViewSetSpec viewSetSpec;
    @NonNull public final ViewState viewState;
    @NonNull public final AdController adController;
    @NonNull public final Resizable resizable;
    @NonNull public final HostListener hostListener;
    @NonNull public final AdOverlayView overlay;
    /** The views this screen put in place, which a swipe that dismisses the ad takes away. */
    @NonNull public final HashSet<View> views = new HashSet<>();

    /** The screen's layout and its orientation mode. */
    public static final class ViewSetSpec {
        @NonNull public final AdSource.Layout layout;
        public final int mode;

        public ViewSetSpec(@NonNull AdSource.Layout layout) {
            this.layout = layout;
            this.mode = layout.mode;
        }
    }

    public PendingViewSet(@NonNull Activity activity, @NonNull AdConfig config, @NonNull BaseAdView baseAdView,
                          @NonNull AdAssets adAssets, @NonNull AdOverlayView.ItemClickListener clickListener,
                          @NonNull ViewSetSpec viewSetSpec, @NonNull ViewState viewState,
                          @NonNull AdController adController, @NonNull Resizable resizable,
                          @NonNull HostListener hostListener) {
        super(activity);
        this.activity = activity;
        this.config = config;
        this.baseAdView = baseAdView;
        this.adAssets = adAssets;
        this.clickListener = clickListener;
        this.viewSetSpec = viewSetSpec;
        this.viewState = viewState;
        this.adController = adController;
        this.resizable = resizable;
        this.hostListener = hostListener;
        this.overlay = new AdOverlayView(activity, config);
    }

    /** Puts the ad view into this screen's overlay and the overlay into this view. */
    public void load() {
        overlay.adView = baseAdView;
        overlay.adRenderer = adAssets;
        overlay.htmlClickListener = adController;
        overlay.pageLayout = viewSetSpec.layout.layoutConfig;
        overlay.setOnTouchListener(new OverlayTouchListener(overlay,
                new OverlayGestureListener(overlay, clickListener), null));
        synchronized (viewState.lock) {
            if (viewState.layout != overlay) {
                viewState.layout = overlay;
                AndroidUtils.removeFromParent(viewState.view);
                overlay.addView(viewState.view);
            }
        }
        addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        views.add(overlay);
        updateLayout();
    }

    /** Shows this screen's views again. */
    public void show() {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Fits the overlay into the screen at the layout's aspect ratio, centred. */
    public void updateLayout() {
        int width = config.deviceInfo.getScreenWidth();
        int height = config.deviceInfo.getScreenHeight();
        int layoutWidth = viewSetSpec.layout.layoutConfig.width;
        int layoutHeight = viewSetSpec.layout.layoutConfig.height;
        if (width == 0 || height == 0 || layoutWidth == 0 || layoutHeight == 0) {
            return;
        }
        if (layoutWidth * height < layoutHeight * width) {
            overlay.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth * height / layoutHeight, height, Gravity.CENTER));
        } else {
            overlay.setLayoutParams(new FrameLayout.LayoutParams(width, layoutHeight * width / layoutWidth, Gravity.CENTER));
        }
    }

    /** Lays the overlay's objects out again for the current playback position. */
    public void flush() {
        overlay.layoutChildren(baseAdView.getCurrentPosition(), overlay.getWidth(), overlay.getHeight());
    }
}
