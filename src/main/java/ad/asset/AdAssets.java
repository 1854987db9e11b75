package ad.asset;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.SlotConfig;
import ad.tracking.PlayerType;
import app.ad.model.AdDetails;
import app.ad.omid.AdContext;
import media.ImageLoader;
import media.ResourceMap;
import request.AdRequestParams;

/**
 * One ad loaded for a request: its creative, the request's slot and config, its files, the player
 * its movie plays in and its OMID session. loadTime and lastImpressionTime are guarded by the
 * object's monitor.
 */
public final class AdAssets {
    @NonNull public final AdDetails details;
    @NonNull public final AdRequestParams slot;
    @NonNull public final SlotConfig slotConfig;
    @NonNull public final CachedAsset cachedAsset;
    @NonNull public final ResourceMap resourceMap;
    @NonNull public final ImageLoader imageLoader;
    @NonNull public final PlayerType moviePlayerType;
    @NonNull public final ViewConfig config;
    /** Whether the ad came from the cache rather than straight from the server. */
    public final boolean cached;
    @Nullable public AdContext adContext;
    public long loadTime;
    public long lastImpressionTime;

    public AdAssets(@NonNull AdDetails details, @NonNull AdRequestParams slot, @NonNull SlotConfig slotConfig,
                    @NonNull CachedAsset cachedAsset, @NonNull PlayerType moviePlayerType,
                    @NonNull ViewConfig config, boolean cached, long loadTime) {
        this.details = details;
        this.slot = slot;
        this.slotConfig = slotConfig;
        this.cachedAsset = cachedAsset;
        this.resourceMap = cachedAsset.resourceMap;
        this.imageLoader = new ImageLoader(resourceMap);
        this.moviePlayerType = moviePlayerType;
        this.config = config;
        this.cached = cached;
        this.loadTime = loadTime;
    }
}
