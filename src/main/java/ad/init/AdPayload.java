/*
 * Holds raw lists of creatives and trackers, a map of extras and a FileStore, each reference set
 * once in the constructor.
 */
package ad.init;

import androidx.annotation.NonNull;

import storage.file.FileStore;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdPayload {
    @NonNull public final ArrayList creatives;
    public final HashMap extras;
    @NonNull public final FileStore fileStore;
    @NonNull public final ArrayList trackers;

    public AdPayload(
            @NonNull ArrayList creatives,
            HashMap extras,
            @NonNull FileStore fileStore,
            @NonNull ArrayList trackers
    ) {
        this.creatives = creatives;
        this.extras = extras;
        this.fileStore = fileStore;
        this.trackers = trackers;
    }
}
