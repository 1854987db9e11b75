/*
 * Records one operation on a cached ad identified by its CcId: do nothing, set the time from which
 * it may next play, or delete it. The kinds are plain int constants, and toString turns the stored
 * kind back into its name.
 */
package app.ad.model;

import androidx.annotation.NonNull;

final public class CachedAdOperation {
    public static final int OPERATION_TYPE_NONE = 1;
    public static final int OPERATION_TYPE_SET_NEXT_PLAYABLE_TIMESTAMP_MS = 2;
    public static final int OPERATION_TYPE_DELETE = 3;

    // One of the OPERATION_TYPE_* values.
    @NonNull
    public final int operationType;
    @NonNull
    public final CcId ccId;
    /**
     * Nullable box read together with OPERATION_TYPE_SET_NEXT_PLAYABLE_TIMESTAMP_MS; toString
     * prints null when it is unset.
     */
    public final Long nextPlayableTimestampMs;

    public CachedAdOperation(@NonNull int operationType, @NonNull CcId ccId, Long nextPlayableTimestampMs) {
        this.operationType = operationType;
        this.ccId = ccId;
        this.nextPlayableTimestampMs = nextPlayableTimestampMs;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CachedAdOperation{");
        sb.append("operationType=");
        switch(operationType) {
            case OPERATION_TYPE_NONE:
                sb.append("NONE");
                break;
            case OPERATION_TYPE_SET_NEXT_PLAYABLE_TIMESTAMP_MS:
                sb.append("SET_NEXT_PLAYABLE_TIMESTAMP_MS");
                break;
            case OPERATION_TYPE_DELETE:
                sb.append("DELETE");
                break;
            // The constructor does not check operationType, so any value outside 1 to 3, for
            // example 0, prints as null.
            default:
                sb.append("null");
                break;
        }
        sb.append(", nextPlayableTimestampMs=").append(nextPlayableTimestampMs);
        sb.append(", ccId=").append(ccId);
        sb.append('}');
        return sb.toString();
    }
}
