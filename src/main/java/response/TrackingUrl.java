package response;

import androidx.annotation.NonNull;

/** One URL of an OMID verification tracker; type 1 is called when verification cannot run. */
public final class TrackingUrl {
    public final int type;
    @NonNull public final String url;

    public TrackingUrl(int type, @NonNull String url) {
        this.type = type;
        this.url = url;
    }
}
