/*
 * Checks a creative's pending resources and then its main image against the file store, and wraps
 * their load statuses in a CachedAsset only when every one is complete.
 */
package ad.asset;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.load.AdLoadStatus;
import app.ad.model.AdDetails;
import app.ad.model.Resource;
import media.ResourceMap;
import storage.file.FileStore;

import java.util.HashMap;

/** Finds the files of a creative in the file store; a creative with a file missing is not ready. */
public final class AssetCache {
    @NonNull public final FileStore fileStore;

    public AssetCache(@NonNull FileStore fileStore) {
        this.fileStore = fileStore;
    }

    /**
     * Returns null at the first incomplete file, so a partial ResourceMap is never built; a
     * creative with no pending operations is decided by its main image alone.
     */
    @Nullable
    public CachedAsset find(@NonNull AdDetails creative) {
        HashMap<Resource, AdLoadStatus> statuses = new HashMap<>();
        for (Resource resource : creative.pendingOperations) {
            AdLoadStatus status = fileStore.loadFile(resource);
            if (!status.isComplete()) {
                return null;
            }
            statuses.put(resource, status);
        }
        AdLoadStatus main = fileStore.loadFile(creative.mainImage);
        if (!main.isComplete()) {
            return null;
        }
        statuses.put(creative.mainImage, main);
        return new CachedAsset(creative, new ResourceMap(statuses));
    }
}
