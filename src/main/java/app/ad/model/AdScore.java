/*
 * Pairs a creative's CcId with an integer score in an immutable value and prints both in toString;
 * it defines no equals or hashCode of its own.
 */
package app.ad.model;

import androidx.annotation.NonNull;

public final class AdScore {

    @NonNull
    public final CcId ccId;
    public final int score;

    public AdScore(@NonNull CcId ccId, int score) {
        this.ccId = ccId;
        this.score = score;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AdScore{");
        sb.append("ccId=").append(ccId);
        sb.append(", score=").append(score);
        sb.append('}');
        return sb.toString();
    }
}
