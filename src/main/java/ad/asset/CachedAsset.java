package ad.asset;

import androidx.annotation.NonNull;

import app.ad.model.AdDetails;
import media.ResourceMap;

/** A creative whose files are all on disk, ready to show; inUse is set while it is shown. */
public final class CachedAsset {
    @NonNull public final AdDetails details;
    @NonNull public final ResourceMap resourceMap;
    public boolean inUse;

    public CachedAsset(@NonNull AdDetails details, @NonNull ResourceMap resourceMap) {
        this.details = details;
        this.resourceMap = resourceMap;
    }
}
