package condition;

import androidx.annotation.NonNull;

import ad.beacon.ViewabilityThreshold;

/** A tracking URL that is called once its threshold is reached. */
public final class ScoreCondition {
    @NonNull public final ViewabilityThreshold threshold;
    @NonNull public final String url;

    public ScoreCondition(@NonNull ViewabilityThreshold threshold, @NonNull String url) {
        this.threshold = threshold;
        this.url = url;
    }
}
