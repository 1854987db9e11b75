package condition;

import androidx.annotation.NonNull;

import ad.beacon.ViewabilityThreshold;

/** A beacon that goes out with its event code once its threshold is reached. */
public final class Condition {
    @NonNull public final ViewabilityThreshold threshold;
    public final int eventCode;

    public Condition(@NonNull ViewabilityThreshold threshold, int eventCode) {
        this.threshold = threshold;
        this.eventCode = eventCode;
    }
}
