package ad.init;

import androidx.annotation.NonNull;

/** A cached creative as a request sees it: its readiness, when it may show next and its weight. */
public final class AdCandidate {
    @NonNull public final AdDecision readiness;
    public final long availableAt;
    public final int weight;
    public final boolean eligible;

    public AdCandidate(@NonNull AdDecision readiness, long availableAt, int weight, boolean eligible) {
        this.readiness = readiness;
        this.availableAt = availableAt;
        this.weight = weight;
        this.eligible = eligible;
    }
}
