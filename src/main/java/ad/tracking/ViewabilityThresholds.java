/*
 * Three fixed impression thresholds that differ only in the last constructor value: 0.0, 0.5 and
 * 1.0. AdProgressTrackers always tracks all three, and PlayTimeBeaconListener tells them apart by
 * equality.
 */
package ad.tracking;

import androidx.annotation.NonNull;

import ad.beacon.ViewabilityThreshold;

public final class ViewabilityThresholds {

    @NonNull
    public static final ViewabilityThreshold IMPRESSION_ZERO =
            new ViewabilityThreshold(
                    2, 2, 0L, 0.0);

    @NonNull
    public static final ViewabilityThreshold IMPRESSION_HALF =
            new ViewabilityThreshold(
                    2, 2, 0L, 0.5);

    @NonNull
    public static final ViewabilityThreshold IMPRESSION_FULL =
            new ViewabilityThreshold(
                    2, 2, 0L, 1.0);

}
