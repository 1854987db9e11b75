package ad.container;

import androidx.annotation.NonNull;

import ad.load.AdStore;
import storage.file.FileCache;

/** What the ad list upkeep works on: the snapshot store and the cache of server responses. */
public final class AdNetworkClient {
    @NonNull public final AdStore store;
    @NonNull public final FileCache responseCache;

    public AdNetworkClient(@NonNull AdStore store, @NonNull FileCache responseCache) {
        this.store = store;
        this.responseCache = responseCache;
    }
}
