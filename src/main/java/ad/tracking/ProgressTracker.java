/*
 * Pairs one viewability threshold with its listener and the ad's CcId, and holds public progress
 * state that starts at zero elapsed time, not fired and not active.
 */
package ad.tracking;

import androidx.annotation.NonNull;

import logging.AdLogger;
import app.ad.model.CcId;
import ad.beacon.ViewabilityThreshold;

public final class ProgressTracker {

    @NonNull public final AdLogger timer;
    @NonNull public final ViewabilityThreshold threshold;
    @NonNull public final ProgressListener listener;
    @NonNull public final CcId event;
    public long elapsedMs;
    public long lastUpdateMs;
    public boolean fired;
    public boolean active;

    public ProgressTracker(
            @NonNull AdLogger rtc,
            @NonNull ViewabilityThreshold thresholdConfig,
            @NonNull ProgressListener listener,
            @NonNull CcId pixelType) {
        this.timer = rtc;
        this.threshold = thresholdConfig;
        this.listener = listener;
        this.event = pixelType;
        this.elapsedMs = 0;
        this.lastUpdateMs = 0;
        this.fired = false;
        this.active = false;
    }

    /**
     * Implementations get the elapsed time in ms and the threshold. PlayTimeBeaconListener uses
     * the threshold to choose its beacons, while the two impression listeners ignore it.
     */
    public interface ProgressListener {

        void onProgress(long elapsedTimeMs, @NonNull ViewabilityThreshold threshold);

    }

}
