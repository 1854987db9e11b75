package ad.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.AdUpdate;
import ad.init.AdReadiness;

/** What the SDK knows at one moment: its cached ads and the configuration, and when. */
public final class AdSnapshot {
    @NonNull public final AdReadiness readiness;
    @Nullable public final AdUpdate update;
    public final long timestampMs;

    public AdSnapshot(@NonNull AdReadiness readiness, @Nullable AdUpdate update, long timestampMs) {
        this.readiness = readiness;
        this.update = update;
        this.timestampMs = timestampMs;
    }
}
