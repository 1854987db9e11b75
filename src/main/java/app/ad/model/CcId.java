/*
 * Immutable key for a campaign, its version and a creative. equals and hashCode use all three
 * ints, so it can key hash maps and sets.
 */
package app.ad.model;

import androidx.annotation.NonNull;

final public class CcId {
    public final int campaignId;
    public final int campaignVersion;
    public final int creativeId;

    public CcId(int campaignId, int campaignVersion, int creativeId) {
        this.campaignId = campaignId;
        this.campaignVersion = campaignVersion;
        this.creativeId = creativeId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Unequal to null and to any object of another class; otherwise the three ids are compared
        // one by one.
        if (o == null || CcId.class != o.getClass()) return false;

        CcId ccId = (CcId) o;

        if (campaignId != ccId.campaignId) return false;
        if (campaignVersion != ccId.campaignVersion) return false;
        return creativeId == ccId.creativeId;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier mix: (1, 2, 3) gives (1*31+2)*31+3 = 1026. Overflow simply wraps
        // around.
        int result = campaignId;
        result = 31 * result + campaignVersion;
        result = 31 * result + creativeId;
        return result;
    }

    @NonNull
    public final String toKeyString() {
        StringBuilder sb = new StringBuilder();
        sb.append("").append(campaignId).append("-").append(campaignVersion).append("-").append(creativeId);
        return sb.toString();
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CcId{");
        sb.append("campaignId=").append(campaignId);
        sb.append(", campaignVersion=").append(campaignVersion);
        sb.append(", creativeId=").append(creativeId);
        sb.append('}');
        return sb.toString();
    }
}
