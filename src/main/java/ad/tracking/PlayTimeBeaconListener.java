package ad.tracking;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.assets.AdAssets;
import ad.container.AdController;
import ad.init.AdError;
import ad.init.AdErrorCode;
import ad.init.AdRequestHandler;
import ad.video.NativeVideoUtils;
import app.ad.omid.AdContext;
import app.ad.omid.OmidApi;
import ad.beacon.ProgressTrigger;
import ad.beacon.TrackingEvent;
import ad.beacon.ViewabilityThreshold;
import app.reflect.HostState;
import ad.click.ClickEvent;

/**
 * Shared by all play-time thresholds. Each call may notify OMID, send at most one beacon, and
 * queue the tracking URLs that match the threshold.
 */
public final class PlayTimeBeaconListener implements ProgressTracker.ProgressListener {

    public final AdController session;

    public PlayTimeBeaconListener(AdController mgr) {
        session = mgr;
    }

    @Override
    public void onProgress(long elapsedTimeMs, @NonNull ViewabilityThreshold threshold) {
        AdAssets asset = session.currentAd.get();
        if (asset == null) {
            session.reportError(
                    new AdError(
                            AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_PLAY_TIME_BEACON, null, null, null),
                    (int) elapsedTimeMs);
            return;
        }

        // OMID calls happen only when a context exists. The three shared thresholds call
        // impressionOccurred only when impressionType is 5, 6 or 8 respectively. Failures are
        // passed to the event publisher.
        if (asset.omidContext != null) {
            if (threshold.equals(ViewabilityThresholds.IMPRESSION_ZERO)) {
                AdContext ja = asset.omidContext;
                if (ja.adResponse.impressionType == 5) {
                    HostState r = OmidApi.invokeSafely(OmidApi.impressionOccurredMethod, void.class, ja.viewHandle);
                    if (!r.success) {
                        NativeVideoUtils.applyBinding(ja.eventPublisher, r.error);
                    }
                }
            } else if (threshold.equals(ViewabilityThresholds.IMPRESSION_HALF)) {
                AdContext ja = asset.omidContext;
                if (ja.adResponse.impressionType == 6) {
                    HostState r = OmidApi.invokeSafely(OmidApi.impressionOccurredMethod, void.class, ja.viewHandle);
                    if (!r.success) {
                        NativeVideoUtils.applyBinding(ja.eventPublisher, r.error);
                    }
                }
            } else if (threshold.equals(ViewabilityThresholds.IMPRESSION_FULL)) {
                AdContext ja = asset.omidContext;
                if (ja.adResponse.impressionType == 8) {
                    HostState r = OmidApi.invokeSafely(OmidApi.impressionOccurredMethod, void.class, ja.viewHandle);
                    if (!r.success) {
                        NativeVideoUtils.applyBinding(ja.eventPublisher, r.error);
                    }
                }
            } else if (threshold.equals(session.viewability.firstQuartile)) {
                AdContext ja = asset.omidContext;
                // Quartile events need ja.extra; without it they are skipped.
                if (ja.extra != null) {
                    HostState r = OmidApi.invokeSafely(OmidApi.firstQuartileMethod, void.class, ja.extra);
                    if (!r.success) {
                        NativeVideoUtils.applyBinding(ja.eventPublisher, r.error);
                    }
                }
            } else if (threshold.equals(session.viewability.midpoint)) {
                AdContext ja = asset.omidContext;
                if (ja.extra != null) {
                    HostState r = OmidApi.invokeSafely(OmidApi.midpointMethod, void.class, ja.extra);
                    if (!r.success) {
                        NativeVideoUtils.applyBinding(ja.eventPublisher, r.error);
                    }
                }
            } else if (threshold.equals(session.viewability.thirdQuartile)) {
                AdContext ja = asset.omidContext;
                if (ja.extra != null) {
                    HostState r = OmidApi.invokeSafely(OmidApi.thirdQuartileMethod, void.class, ja.extra);
                    if (!r.success) {
                        NativeVideoUtils.applyBinding(ja.eventPublisher, r.error);
                    }
                }
            }
        }

        // Only the first ccIds entry with this threshold is sent, even if several entries match.
        ProgressTrigger ccIdToFire = null;
        if (asset.details.ccIds != null) {
            for (ProgressTrigger pixel : asset.details.ccIds) {
                if (threshold.equals(pixel.threshold)) {
                    ccIdToFire = pixel;
                    break;
                }
            }
        }

        if (ccIdToFire != null) {
            AdPlaybackState info = session.createAdInfo(elapsedTimeMs, ccIdToFire.eventCode);
            // The beacon carries the threshold that was reached, not the ad's impression
            // threshold.
            info.thresholdConfig = threshold;
            session.sendBeacon(info);
        }

        // Unlike ccIds, every matching scores entry is submitted.
        final List<TrackingEvent> events;
        if (asset.details.scores == null) {
            events = Collections.emptyList();
        } else {
            events = new ArrayList<>();
            for (TrackingEvent event : asset.details.scores) {
                if (threshold.equals(event.threshold)) {
                    events.add(event);
                }
            }
        }
        for (TrackingEvent e : events) {
            final AdRequestHandler adr = session.appComponents.requestHandler;
            // Each URL is queued as a ClickEvent on the request handler's task queue; this method
            // does not wait for it.
            adr.taskQueue.submit(new ClickEvent(e.url, adr.config));
        }
    }

}
