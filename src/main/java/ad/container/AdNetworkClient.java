package ad.container;

import androidx.annotation.NonNull;

import ad.load.AdStore;
import app.time.Clock;
import storage.file.FileCache;

/** What the ad list upkeep works on: the snapshot store and the cache of server responses. */
public final class AdNetworkClient {
    @NonNull public final AdStore store;
    @NonNull public final FileCache responseCache;
    @NonNull public final Clock clock;

    public AdNetworkClient(@NonNull AdStore store, @NonNull FileCache responseCache, @NonNull Clock clock) {
        this.store = store;
        this.responseCache = responseCache;
        this.clock = clock;
    }
}
