package ad.asset;

import androidx.annotation.NonNull;

import ad.load.AdStore;
import app.ad.omid.OmidManager;
import storage.file.FileStore;

/** What a request reads to pick an ad: the snapshot store, the file store and the OMID state. */
public final class AdSessionLoader {
    @NonNull public final AdStore snapshotStore;
    @NonNull public final FileStore fileStorage;
    @NonNull public final OmidManager omidManager;

    public AdSessionLoader(@NonNull AdStore snapshotStore, @NonNull FileStore fileStorage, @NonNull OmidManager omidManager) {
        this.snapshotStore = snapshotStore;
        this.fileStorage = fileStorage;
        this.omidManager = omidManager;
    }
}
