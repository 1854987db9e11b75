/*
 * Pairs an ad with the readiness code that AdReadiness.decide computes for it, a value from 1 to
 * 4.
 */
package ad.init;

import androidx.annotation.NonNull;

import app.ad.model.AdDetails;

public final class AdDecision {
    @NonNull public final AdDetails ad;
    @NonNull public final int code;

    public AdDecision(@NonNull AdDetails ad, @NonNull int code) {
        this.ad = ad;
        this.code = code;
    }
}
