/*
 * Builds a video-reward request with a random request id and a controller that has no overlay
 * view, then shows a loaded ad on demand. show succeeds only when the controller is loaded, an ad
 * is present and a resource with a value is selected for the slot's format. It then posts the
 * display task to the controller's main handler and returns true.
 */
package ad.container;

import ad.init.AdSession;
import ad.report.ErrorReporter;
import android.app.Activity;
import androidx.annotation.NonNull;
import app.ad.model.ResourceSelector;
import java.util.UUID;
import media.AdResource;
import request.AdRequestParams;

public final class RewardAdLoader {
    public final AdController controller;

    public RewardAdLoader(
            Activity activityRef,
            String adId,
            @NonNull AdSession adListener
    ) {
        final var config = AppRegistry.get().config;

        final var requestConfig = config.requestConfig;
        final var requestId = UUID.randomUUID().toString();
        final var appId = requestConfig.app.id;
        final var request = new AdRequestParams(
                requestId, adId, AdFormat2.VIDEO_REWARD, false);

        controller = new AdController(activityRef, config, request, null, adListener);
    }

    public boolean show(Activity activity) {
        var result = false;
        if (controller.getState() == LoadState.LOADED) {
            // The ad is read twice: the first read is the ad that gets shown, and the second only
            // picks the resource.
            final var currentAd = controller.currentAd.get();
            final var latestAd = controller.currentAd.get();
            AdResource resource;
            if (latestAd == null) {
                resource = null;
            } else {
                resource = ResourceSelector.select(latestAd.details, controller.slot.format);
            }
            if (currentAd != null
                    && resource != null
                    && resource.value != null
            ) {
                if (activity == null) {
                    // Without a given activity, the controller looks one up; on failure the error
                    // is reported and show returns false.
                    final var hs = controller.findActivity();
                    if (!hs.isSuccess) {
                        ErrorReporter.report(controller.appComponents.logger, hs.error);
                        return result;
                    }
                    activity = hs.value;
                }
                controller.mainHandler.post(new ShowAdTask(
                        controller, activity, currentAd, resource));
                // True means the show task was posted, not that the ad is already on screen.
                result = true;
            }
        }
        return result;
    }
}
