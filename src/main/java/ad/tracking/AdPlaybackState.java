/*
 * Carries the details of one ad playback beacon: final fields fixed at construction, plus a few
 * mutable ones. The tracking listeners get one from the session's createAdInfo, set
 * thresholdConfig to the threshold that was reached, and pass it to sendBeacon.
 */
package ad.tracking;

import androidx.annotation.NonNull;

import java.util.HashMap;

import request.AdRequestParams;
import app.ad.model.AdDetails;
import ad.beacon.ViewabilityThreshold;
import ad.viewability.ViewabilityState;

public final class AdPlaybackState {

    @NonNull public final AdRequestParams requestInfo;
    @NonNull public final AdDetails adData;
    @NonNull public final int adType;
    @NonNull public final int count;
    @NonNull public final ViewabilityState playerConfig;
    @NonNull public final PlayerType playerType;
    public final boolean allowSkip;
    public final long startTimeMs;
    public final long durationMs;
    public final double volume;

    /**
     * The constructor does not set this, so it stays null until some caller assigns it.
     */
    public HashMap extras;

    /**
     * Left null by the constructor; each listener fills it in before calling sendBeacon, so the
     * beacon carries the threshold that fired it.
     */
    public ViewabilityThreshold thresholdConfig;
    /**
     * Starts false, since the constructor does not set it.
     */
    public boolean sent;

    public AdPlaybackState(
            @NonNull AdDetails adData,
            @NonNull AdRequestParams requestInfo,
            @NonNull int adType,
            @NonNull int count,
            @NonNull ViewabilityState playerConfig,
            @NonNull PlayerType playerType,
            boolean allowSkip,
            long startTimeMs,
            long durationMs,
            double volume) {
        this.requestInfo = requestInfo;
        this.adData = adData;
        this.adType = adType;
        this.count = count;
        this.playerConfig = playerConfig;
        this.playerType = playerType;
        this.allowSkip = allowSkip;
        this.startTimeMs = startTimeMs;
        this.durationMs = durationMs;
        this.volume = volume;
    }

}
