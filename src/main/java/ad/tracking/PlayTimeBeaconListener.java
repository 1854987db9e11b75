/*
 * Receives each play-time threshold that AdProgressTrackers registered. For the reached threshold
 * it may make one OmidApi call. It then fires the first matching pixel beacon through the session
 * and queues a trigger URL for each matching score condition. With no current ad it only reports
 * an error.
 */
package ad.tracking;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.asset.AdAssets;
import ad.container.AdController;
import ad.init.AdError;
import ad.init.AdErrorCode;
import ad.init.AdApiClient;
import ad.report.ErrorReporter;
import ad.report.TriggerBeacon;
import app.ad.omid.AdContext;
import app.ad.omid.OmidApi;
import condition.Condition;
import condition.ScoreCondition;
import ad.beacon.ViewabilityThreshold;
import app.state.HostState;

public final class PlayTimeBeaconListener implements ProgressTracker.ProgressListener {

    public final AdController session;

    public PlayTimeBeaconListener(AdController mgr) {
        session = mgr;
    }

    @Override
    public void onProgress(long elapsedTimeMs, @NonNull ViewabilityThreshold threshold) {
        AdAssets asset = session.currentAd.get();
        // With no asset, no measurement or beacon step runs, and the error carries the elapsed
        // time cast to int.
        if (asset == null) {
            session.reportError(
                    new AdError(
                            AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_PLAY_TIME_BEACON, null, null, null),
                    (int) elapsedTimeMs);
            return;
        }

        // Measurement calls need an ad context; without one, the pixel and score beacons below
        // still fire. The else-if chain runs at most one branch: the first one whose threshold
        // matches.
        if (asset.adContext != null) {
            if (threshold.equals(ViewabilityThresholds.IMPRESSION_ZERO)) {
                AdContext ja = asset.adContext;
                // An impression goes to OmidApi only when the response's impressionType equals the
                // number paired with this threshold: 5 for IMPRESSION_ZERO, 6 for HALF and 8 for
                // FULL. For example, type 6 reacts only to the half threshold.
                if (ja.adResponse.impressionType == 5) {
                    HostState r = OmidApi.invokeSafely(OmidApi.impressionOccurredMethod, void.class, ja.viewHandle);
                    // A failed call is reported through the context's event publisher, and the
                    // method then goes on to the beacons.
                    if (!r.isSuccess) {
                        ErrorReporter.report(ja.eventPublisher, r.error);
                    }
                }
            } else if (threshold.equals(ViewabilityThresholds.IMPRESSION_HALF)) {
                AdContext ja = asset.adContext;
                if (ja.adResponse.impressionType == 6) {
                    HostState r = OmidApi.invokeSafely(OmidApi.impressionOccurredMethod, void.class, ja.viewHandle);
                    if (!r.isSuccess) {
                        ErrorReporter.report(ja.eventPublisher, r.error);
                    }
                }
            } else if (threshold.equals(ViewabilityThresholds.IMPRESSION_FULL)) {
                AdContext ja = asset.adContext;
                if (ja.adResponse.impressionType == 8) {
                    HostState r = OmidApi.invokeSafely(OmidApi.impressionOccurredMethod, void.class, ja.viewHandle);
                    if (!r.isSuccess) {
                        ErrorReporter.report(ja.eventPublisher, r.error);
                    }
                }
            } else if (threshold.equals(session.viewability.firstQuartile)) {
                AdContext ja = asset.adContext;
                if (ja.extra != null) {
                    HostState r = OmidApi.invokeSafely(OmidApi.firstQuartileMethod, void.class, ja.extra);
                    if (!r.isSuccess) {
                        ErrorReporter.report(ja.eventPublisher, r.error);
                    }
                }
            } else if (threshold.equals(session.viewability.midpoint)) {
                AdContext ja = asset.adContext;
                if (ja.extra != null) {
                    HostState r = OmidApi.invokeSafely(OmidApi.midpointMethod, void.class, ja.extra);
                    if (!r.isSuccess) {
                        ErrorReporter.report(ja.eventPublisher, r.error);
                    }
                }
            } else if (threshold.equals(session.viewability.thirdQuartile)) {
                AdContext ja = asset.adContext;
                if (ja.extra != null) {
                    HostState r = OmidApi.invokeSafely(OmidApi.thirdQuartileMethod, void.class, ja.extra);
                    if (!r.isSuccess) {
                        ErrorReporter.report(ja.eventPublisher, r.error);
                    }
                }
            }
        }

        Condition ccIdToFire = null;
        // Only the first pixel condition with an equal threshold fires. Two pixels that share a
        // threshold give one beacon, using the first one's eventCode.
        if (asset.details.ccIds != null) {
            for (Condition pixel : asset.details.ccIds) {
                if (threshold.equals(pixel.threshold)) {
                    ccIdToFire = pixel;
                    break;
                }
            }
        }

        if (ccIdToFire != null) {
            AdPlaybackState info = session.createAdInfo(elapsedTimeMs, ccIdToFire.eventCode);
            info.thresholdConfig = threshold;
            session.sendBeacon(info);
        }

        final List<ScoreCondition> events;
        // Unlike pixels, every matching score condition is kept, so two scores on one threshold
        // queue two trigger beacons.
        if (asset.details.scores == null) {
            events = Collections.emptyList();
        } else {
            events = new ArrayList<>();
            for (ScoreCondition event : asset.details.scores) {
                if (threshold.equals(event.threshold)) {
                    events.add(event);
                }
            }
        }
        for (ScoreCondition e : events) {
            final AdApiClient client = session.appComponents.apiClient;
            // Each URL is queued as a beacon on the client's beacon queue; this method does not
            // wait for it.
            client.beaconQueue.post(new TriggerBeacon(e.url, client.clock));
        }
    }

}
