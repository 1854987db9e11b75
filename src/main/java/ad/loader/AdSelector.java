package ad.loader;

import androidx.annotation.NonNull;

import ad.asset.AssetCache;
import ad.init.AdLoadHolder;

import java.util.Random;

/** Picks among the cached creatives; the last error of a failed pick waits in lastError. */
public final class AdSelector {
    @NonNull public final Random random;
    @NonNull public final AssetCache assetCache;
    @NonNull public final AdLoadHolder lastError;

    public AdSelector(@NonNull Random random, @NonNull AssetCache assetCache, @NonNull AdLoadHolder lastError) {
        this.random = random;
        this.assetCache = assetCache;
        this.lastError = lastError;
    }
}
