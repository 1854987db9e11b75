/*
 * Sets up a banner-style ad. It builds request parameters with a fresh random request id, creates
 * the overlay view and a controller bound to the overlay and the session listener, then adds the
 * overlay to the host frame. resizeView later fits the overlay into a new box while keeping the
 * page layout's aspect ratio, centered.
 */
package ad.container;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import ad.init.AdSession;
import androidx.annotation.NonNull;
import java.util.UUID;
import request.AdRequestParams;

public final class BannerAd {
    public final AdOverlayView overlay;
    public final AdController controller;
    @NonNull
    public final AdRequestParams request;

    public BannerAd(@NonNull Context context,
                    @NonNull String adId,
                    @NonNull AdSession adListener,
                    @NonNull FrameLayout frameAds,
                    boolean isVideo
    ) {
        final var config = AppRegistry.get().config;

        final var requestConfig = config.requestConfig;
        final var requestId = UUID.randomUUID().toString();
        final var appId = requestConfig.app.id;
        this.request = new AdRequestParams(
                requestId, adId, AdFormat2.CUSTOM_LAYOUT, isVideo);

        overlay = new AdOverlayView(context, config);

        controller = new AdController(context, config, request, overlay, adListener);
        final var handler = new Handler(Looper.getMainLooper());
        try {
            // A failure to attach the overlay is logged and rethrown, so construction fails.
            frameAds.addView(overlay);
        } catch (Exception e) {
            ErrorLogger.log(e);
            throw e;
        }
    }


    public void resizeView(int newWidth, int newHeight) {
        // Nothing can be fitted until the overlay has a page layout.
        if (overlay.pageLayout == null) {
            return;
        }
        int oldWidth = overlay.pageLayout.width;
        int oldHeight = overlay.pageLayout.height;

        // Cross-multiplying compares aspect ratios without division. A 320x50 page in a 640x200
        // box fails the test (64000 < 32000 is false), giving width 640 and height 50*640/320 =
        // 100. A 300x250 page in the same box passes and gets 300*200/250 = 240 by 200.
        if (oldWidth * newHeight < oldHeight * newWidth) {
            overlay.setLayoutParams(
                    new FrameLayout.LayoutParams(oldWidth * newHeight
                            / oldHeight, newHeight, Gravity.CENTER));
        } else {
            overlay.setLayoutParams(
                    new FrameLayout.LayoutParams(newWidth, oldHeight * newWidth
                            / oldWidth, Gravity.CENTER));
        }
    }
}
