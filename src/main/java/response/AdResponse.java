package response;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * A creative's OMID data: which impression the OM SDK is told of (5 at the first pixel, 6 at half
 * in view, 8 at fully in view) and the verification scripts' data.
 */
public final class AdResponse {
    public final int impressionType;
    @NonNull public final ArrayList<Tracker> trackers;

    public AdResponse(int impressionType, @NonNull ArrayList<Tracker> trackers) {
        this.impressionType = impressionType;
        this.trackers = trackers;
    }
}
