/*
 * Handles the viewable-impression threshold: it sends a beacon whose threshold is the ad's
 * viewable-impression condition and fires the viewable-impression triggers. Unlike
 * ImpressionListener, it does not check the session's load state, only that a current ad exists.
 */
package ad.tracking;

import androidx.annotation.NonNull;

import ad.asset.AdAssets;
import ad.container.AdController;
import ad.init.AdError;
import ad.init.AdErrorCode;
import ad.event.AdEventType;
import ad.beacon.ViewabilityThreshold;

public final class ViewableImpressionListener implements ProgressTracker.ProgressListener {

    public final AdController session;

    public ViewableImpressionListener(AdController mgr) {
        session = mgr;
    }

    @Override
    public void onProgress(long elapsedTimeMs, @NonNull ViewabilityThreshold threshold) {
        AdAssets asset = session.currentAd.get();
        // A missing ad is reported with the elapsed time cast to int, and nothing is sent.
        if (asset == null) {
            session.reportError(
                    new AdError(
                            AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIEWABLE_IMPRESSION,
                            null,
                            null,
                            null),
                    (int) elapsedTimeMs);
            return;
        }
        AdPlaybackState info = session.createAdInfo(elapsedTimeMs, 15);
        info.thresholdConfig = asset.details.viewableImpressionCondition.threshold;
        session.sendBeacon(info);
        session.fireTriggers(AdEventType.VIEWABLE_IMPRESSION);
    }

}
