package response;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/** An OMID verification tracker with its URLs. */
public final class Tracker {
    @NonNull public final ArrayList<TrackingUrl> urls;

    public Tracker(@NonNull ArrayList<TrackingUrl> urls) {
        this.urls = urls;
    }
}
