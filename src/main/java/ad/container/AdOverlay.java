/*
 * Runs a full-screen ad inside an overlay dialog whose content frame hosts a primary view set and,
 * optionally, a secondary one. Viewport changes, progress updates and layout recalculations fan
 * out to whichever view sets exist. Hit events are dispatched by type ordinal, mostly to the
 * controller, and a click can start a foreground watch that closes the overlay once the app leaves
 * the foreground. The finished flag makes close run once: it clears the view sets, dismisses the
 * dialog, restores the activity's original requested orientation and passes the playback position
 * to the controller. After that, click and replay hits are ignored and a close hit goes straight
 * to the controller.
 */
package ad.container;

import ad.init.DeviceInfo;
import ad.init.Resizable;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import creative.AdSource;
import dialog.OverlayDialog;
import enums.EnumCodec;
import layout.custom.HitResult;
import ad.asset.AdAssets;
import logging.AdLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdOverlay implements
        Resizable,
        AdOverlayView.ItemClickListener, OverlayDialog.Listener {
    public final AdConfig config;
    public final Activity activity;
    public final BaseAdView baseAdView;
    public final AdController controller;
    public final AdAssets adAssets;
    public final AdSource adSource;
    public final ViewState viewState;
    public final AdController adController;

    public final DeviceInfo deviceInfo;
    public final OverlayDialog overlayDialog;
    public final FrameLayout contentView;
    /**
     * Current primary view set; each showPrimaryView replaces it with a new instance.
     */
    public PendingViewSet primaryView;
    public final int originalOrientation;
    public final Handler handler;
    /**
     * Secondary view set while one is shown; showPrimaryView drops it, and while present it
     * supplies the skip-click flag.
     */
    public PendingViewSet secondaryView;
    public final HostListener hostListener;
    /**
     * Set only by close; click, replay and close hits check it.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * Last usable size computed by updateLayout; both start at 0, so the first nonzero size always
     * triggers a layout pass.
     */
    public int lastWidth;
    public int lastHeight;

    public AdOverlay(Activity activity,
              final BaseAdView baseAdView,
              AdController controller, AdAssets adAssets, AdSource adSource, final ViewState viewState, AdController adController, AdConfig config) {
        this.activity = activity;
        this.baseAdView = baseAdView;
        this.controller = controller;
        this.adAssets = adAssets;
        this.adSource = adSource;
        this.viewState = viewState;
        this.adController = adController;
        this.config = config;
        this.deviceInfo = config.deviceInfo;

        // The ad's background color is parsed once and used for both the content frame and the
        // dialog.
        final var backgroundColor = AdLogger.parseColor(adSource.backgroundColor);

        contentView = new FrameLayout(activity);
        contentView.setBackgroundColor(backgroundColor);

        overlayDialog = new OverlayDialog(
                activity,
                this,
                contentView,
                backgroundColor);

        // Saved so close can put back the host activity's requested orientation after
        // showPrimaryView changed it.
        originalOrientation = activity.getRequestedOrientation();

        // Tasks posted here run on the main thread, including the show task and the foreground
        // watch.
        handler = new Handler(Looper.getMainLooper());

        hostListener = new HostListener(this);

    }

    @Override
    public void onViewportChanged(int width, int height) {
        // Each view set is read into a local once so the null check and the call use the same
        // reference.
        final var pvs = primaryView;
        if (pvs != null) {
            pvs.overlay.onViewportChanged(width, height);
        }
        final var svs = secondaryView;
        if (svs != null) {
            svs.overlay.onViewportChanged(width, height);
        }
    }

    @Override
    public void onEvent(@NonNull HitResult result, int id) {
        switch (EnumCodec.ordinal(result.type)) {
            case 1 -> {
                final var adView = controller.adView;
                if (adView != null) {
                    adView.performAction();
                }
            }
            case 2 -> {
                // The flag comes from the secondary layout while a secondary view set exists,
                // otherwise from the primary layout.
                boolean forceSkipWebViewClick;
                if (secondaryView != null) {
                    forceSkipWebViewClick = adSource.secondary.layout.forceSkipWebViewClick;
                } else {
                    forceSkipWebViewClick = adSource.primary.layout.forceSkipWebViewClick;
                }
                if (!finished.get()) {
                    controller.onClick();
                    if (forceSkipWebViewClick) {
                        // When the layout forces skipping, a watch task is posted that closes the
                        // overlay once the app is no longer in the foreground.
                        handler.post(new ForegroundWatchTask(this));
                    }
                }
            }
            case 3 -> {
                // fullscreen playback is unsupported here, so it is handled like a click
                AdLogger.log("PLAY_IN_FULLSCREEN feature is currently not supported (ResizableFullScreen).");
                // Same flag choice and finished check as a plain click hit.
                boolean forceSkipWebViewClick;
                if (secondaryView != null) {
                    forceSkipWebViewClick = adSource.secondary.layout.forceSkipWebViewClick;
                } else {
                    forceSkipWebViewClick = adSource.primary.layout.forceSkipWebViewClick;
                }
                if (!finished.get()) {
                    controller.onClick();
                    if (forceSkipWebViewClick) {
                        handler.post(new ForegroundWatchTask(this));
                    }
                }
            }
            case 4 -> {
                controller.updatePlayback(!controller.isPlaybackOn());
            }
            case 5 -> {
                // Replay rebuilds the primary view set first, then restarts from the ad view's
                // current position, or from 0 without one.
                if (!finished.get()) {
                    showPrimaryView();
                    final var adView = controller.adView;
                    if (adView == null) {
                        controller.replay(0, true);
                    } else {
                        controller.replay(adView.getCurrentPosition(), true);
                    }
                }
            }
            case 6 -> {
                // Before finishing, a close hit tears down the whole overlay; afterwards the hit's
                // id is passed to the controller's close instead.
                if (!finished.get()) {
                    close();
                } else {
                    controller.close(id);
                }
            }
            case 7 -> {
                final var url = result.url;
                if (url != null) {
                    controller.openLink(url);
                }
            }
            default -> {
            }
        }
    }

    public void close() {
        // getAndSet lets close take effect only once; later calls from a hit, a swipe or the watch
        // task return at once.
        if (finished.getAndSet(true)) return;

        if (primaryView != null) {
            primaryView.overlay.removeAllViews();
        }

        if (secondaryView != null) {
            secondaryView.overlay.removeAllViews();
        }

        overlayDialog.dialog.dismiss();

        // The position comes from the base ad view and is handed to the controller's close.
        int position = baseAdView.getCurrentPosition();

        // Restores the orientation captured in the constructor, undoing the one requested in
        // showPrimaryView.
        activity.setRequestedOrientation(originalOrientation);
        controller.close(position);

    }

    /** Shows the movie's position on both screens' progress objects. */
    public void updateProgress(int positionMs, Integer durationMs) {
        if (primaryView != null) {
            primaryView.overlay.updateProgress(positionMs, durationMs);
        }
        if (secondaryView != null) {
            secondaryView.overlay.updateProgress(positionMs, durationMs);
        }
    }

    /** A swipe took the overlay away: the ad closes. */
    public void onSwipeDismissed() {
        close();
    }

    public void updateLayout() {
        // The dialog's insets become margins on the content frame, and the usable size is the
        // screen size minus those insets.
        final var insets = overlayDialog.getInsets();

        final var lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        lp.setMargins(insets.left, insets.top, insets.right, insets.bottom);

        final var newWidth = deviceInfo.getScreenWidth() - insets.left - insets.right;
        final var newHeight = deviceInfo.getScreenHeight() - insets.top - insets.bottom;

        // View sets are relaid out only when the usable size changes; for example, a 1080x2400
        // screen with top inset 80 and bottom inset 120 gives 1080x2200, and a repeat call with
        // the same insets does nothing.
        if ((newWidth != lastWidth) || (newHeight != lastHeight)) {
            lastWidth = newWidth;
            lastHeight = newHeight;

            if (primaryView != null) {
                primaryView.updateLayout();
            }
            if (secondaryView != null) {
                secondaryView.updateLayout();
            }
        }
    }

    public void showPrimaryView() {
        // The frame is cleared and any secondary view set is detached before a fresh primary view
        // set is built, so only the new one is shown.
        contentView.removeAllViews();

        if (secondaryView != null) {
            secondaryView.overlay.removeAllViews();
            secondaryView.removeAllViews();
            secondaryView = null;
        }
        if (primaryView != null) {
            primaryView.removeAllViews();
        }
        primaryView = null;

        // The new primary view set is built from the primary layout spec, and this overlay goes in
        // as two of its arguments.
        primaryView = new PendingViewSet(activity,
                config,
                baseAdView,
                adAssets,
                this,
                new PendingViewSet.ViewSetSpec(adSource.primary.layout),
                viewState,
                adController,
                this,
                hostListener);

        // The requested orientation follows the primary layout's mode and the display's current
        // rotation.
        final var orientation = OrientationUtils.toScreenOrientation(
                primaryView.activity, primaryView.viewSetSpec.mode);

        activity.setRequestedOrientation(orientation);

        // Loading and attaching are posted, so they run after this call returns and after the
        // orientation request.
        handler.post(new AdOverlay.ShowPrimaryViewTask(this));
    }

    /**
     * Loads the primary view set and adds it to the content frame; it reads primaryView when it
     * runs, not when it is posted.
     */
    private static class ShowPrimaryViewTask extends SafeTask {
        private final AdOverlay overlay;

        ShowPrimaryViewTask(AdOverlay overlay) {
            this.overlay = overlay;
        }

        @Override
        public void execute() {
            overlay.primaryView.load();
            overlay.contentView.addView(overlay.primaryView);
        }
    }
}
