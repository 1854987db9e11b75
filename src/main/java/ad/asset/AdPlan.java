/*
 * Bundles the inputs gathered for one ad request into final fields set once by the constructor, so
 * they can be passed around as one value; it holds no logic of its own.
 */
package ad.asset;

import androidx.annotation.NonNull;

import ad.config.AdUpdate;
import ad.config.SlotConfig;
import ad.init.AdCandidate;
import ad.viewability.ViewabilityState;
import request.AdRequestParams;

import java.util.ArrayList;

/** Everything one ad request is decided on: the slot, its config, the candidates and the time. */
public final class AdPlan {
    @NonNull public final AdRequestParams slot;
    @NonNull public final AdUpdate mediaConfig;
    @NonNull public final SlotConfig slotConfig;
    /**
     * Kept as passed, not copied: the field is final but the list stays mutable, so adding or
     * removing candidates through any holder of it changes the plan too.
     */
    @NonNull public final ArrayList<AdCandidate> candidates;
    @NonNull public final AdRequestInfo requestInfo;
    @NonNull public final ViewabilityState viewabilityState;
    public final long requestTime;

    public AdPlan(@NonNull AdRequestParams slot, @NonNull AdUpdate mediaConfig, @NonNull SlotConfig slotConfig,
                  @NonNull ArrayList<AdCandidate> candidates, @NonNull AdRequestInfo requestInfo,
                  @NonNull ViewabilityState viewabilityState, long requestTime) {
        this.slot = slot;
        this.mediaConfig = mediaConfig;
        this.slotConfig = slotConfig;
        this.candidates = candidates;
        this.requestInfo = requestInfo;
        this.viewabilityState = viewabilityState;
        this.requestTime = requestTime;
    }
}
