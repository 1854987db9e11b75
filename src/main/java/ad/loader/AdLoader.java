/*
 * Turns a creative into an AdAssets bundle and hands it to its controller on the main thread. A
 * creative picked from the cache goes through onAssetSelected straight to load with cached set to
 * true. A creative fetched from the server goes through onAdFetched, which downloads its files,
 * finds its cached asset, records it in the host store's readiness and saves the answer, then
 * loads it with cached set to false. Any failure goes through onLoadFailed, and the method stops
 * at that point.
 */
package ad.loader;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import ad.asset.AdAssets;
import ad.asset.AdPlan;
import ad.asset.AdSessionLoader;
import ad.asset.CachedAsset;
import ad.asset.ViewConfig;
import ad.container.AdController;
import ad.container.AdFormat;
import ad.container.AdNetworkClient;
import ad.init.AdApiClient;
import ad.init.AdError;
import ad.init.AdErrorCode;
import ad.init.AdReadiness;
import ad.tracking.PlayerType;
import app.ad.model.AdDetails;
import app.ad.model.Resource;
import app.net.Sender;
import app.state.HostState;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns a picked or fetched creative into a loaded ad: fetched creatives first get their files
 * downloaded, then the controller is handed the ad on the main thread.
 */
public final class AdLoader {
    @NonNull public final AdSessionLoader sessionLoader;
    @NonNull public final AdSelector selector;
    @NonNull public final AdApiClient apiClient;
    @NonNull public final Sender sender;
    @NonNull public final ViewConfig viewConfig;
    /**
     * Tied to the main looper: loadAd and onError are both posted through it, so the controller is
     * only called on the main thread whichever thread reached the loader.
     */
    @NonNull public final Handler handler = new Handler(Looper.getMainLooper());

    public AdLoader(@NonNull AdSessionLoader sessionLoader, @NonNull AdSelector selector, @NonNull AdApiClient apiClient,
                    @NonNull Sender sender, @NonNull ViewConfig viewConfig) {
        this.sessionLoader = sessionLoader;
        this.selector = selector;
        this.apiClient = apiClient;
        this.sender = sender;
        this.viewConfig = viewConfig;
    }

    public void onLoadFailed(@NonNull AdError error, @NonNull AdController controller) {
        handler.post(() -> controller.onError(error));
    }

    public void onAssetSelected(@NonNull CachedAsset asset, @NonNull AdPlan plan, @NonNull AdController controller) {
        load(asset, plan, controller, true);
    }

    private void load(CachedAsset asset, AdPlan plan, AdController controller, boolean cached) {
        AdDetails details = asset.details;
        PlayerType playerType;
        // Non-movie formats get NOT_MOVIE; for movies, movieLoadMode 2 gives the partial-cache
        // player, 3 the streaming player, and any other value, such as 0 or 1, the full-cache
        // player.
        if (details.adFormat != AdFormat.MOVIE) {
            playerType = PlayerType.NOT_MOVIE;
        } else if (details.movieLoadMode == 2) {
            playerType = PlayerType.LEGACY_PARTIAL_CACHE_PLAYER;
        } else if (details.movieLoadMode == 3) {
            playerType = PlayerType.STREAMING_PLAYER;
        } else {
            playerType = PlayerType.LEGACY_FULL_CACHE_PLAYER;
        }
        // A fresh ViewConfig keeps the shared visibility settings but takes this ad's durationMs,
        // so the shared viewConfig field is left as it was.
        ViewConfig config = new ViewConfig(viewConfig.visibilityThreshold, viewConfig.simpleVisibility,
                viewConfig.ratioOffset, details.durationMs);
        AdAssets assets = new AdAssets(details, plan.slot, plan.slotConfig, asset, playerType, config, cached,
                System.currentTimeMillis());
        handler.post(() -> controller.loadAd(assets));
    }

    /**
     * Downloads the files of an ad the server sent, keeps it among the cached ads (replacing an older
     * copy) with its answer saved as placementId + ".response.json", then loads it. Runs off the
     * main thread.
     */
    public void onAdFetched(@NonNull AdDetails details, @NonNull String answer, @NonNull AdPlan plan,
                            @NonNull AdController controller) {
        // Every pending resource must download before the main image is tried; the first failure
        // posts its error and returns, so later files are not fetched and the controller hears a
        // single error.
        for (Resource resource : details.pendingOperations) {
            HostState<?> result = sessionLoader.fileStorage.download(resource, sender);
            if (!result.isSuccess) {
                onLoadFailed(result.error, controller);
                return;
            }
        }
        HostState<?> main = sessionLoader.fileStorage.download(details.mainImage, sender);
        if (!main.isSuccess) {
            onLoadFailed(main.error, controller);
            return;
        }
        // The fetched details must also match an entry in the selector's asset cache; without one
        // there is nothing to load, and the error carries the ad id.
        CachedAsset asset = selector.assetCache.find(details);
        if (asset == null) {
            onLoadFailed(new AdError(AdErrorCode.CACHED_RESOURCE_NOT_FOUND, details.adId, null, null), controller);
            return;
        }
        AdNetworkClient host = controller.appComponents.adHost;
        // Readiness is replaced rather than edited, under the store's lock: the items are copied,
        // any entry with the same ccId is dropped and the new details are appended. For example,
        // items [A, B] plus B2 with B's ccId become [A, B2]. The timestamps map is copied and
        // entriesByKey is passed on as it is.
        synchronized (host.store.lock) {
            AdReadiness old = host.store.snapshot.readiness;
            ArrayList<AdDetails> items = new ArrayList<AdDetails>(old.items);
            items.removeIf(ad -> ad.ccId.equals(details.ccId));
            items.add(details);
            host.store.setReadiness(new AdReadiness(items, new HashMap<>(old.timestamps), old.entriesByKey));
        }
        // The answer is saved as UTF-8 bytes only after the store is updated, and loading comes
        // last.
        host.responseCache.save(details.placementId + ".response.json", answer.getBytes(StandardCharsets.UTF_8));
        load(asset, plan, controller, false);
    }
}
