/*
 * Turns a ShowInfo response into either an error or a queued show. Type codes 0 and 1 become
 * refusal and suppression errors. Code 2 walks the items in order, validating each either as a
 * cached ad looked up by id or as fresh details checked against the candidate's config, and hands
 * each valid one to the dispatcher's AssetLoader. The first ad the loader returns is posted to the
 * main handler as an AdShowTask of type 0; otherwise a single error is posted through the
 * dispatcher, so listener notification happens later on the main thread.
 */
package ad.show;

import androidx.annotation.NonNull;

import common.EnumCodec;

import container.AdConfig;
import ad.container.AdController;
import ad.container.AdFormat;

import ad.init.AdError;
import ad.init.AdErrorCode;
import init.CachedAd;
import init.NetworkClient;

import java.util.Iterator;
import java.util.List;

import app.ad.model.AdDetails;

import result.Result;

import session.AdCandidate;
import session.CacheManager;
import session.LoadedAd;

import showinfo.ShowInfo;
import showinfo.ShowItem;

public final class AdShowHandler {
    public final CacheManager cacheManager;
    public final AdController listener;
    public final AdDispatcher dispatcher;

    public AdShowHandler(AdDispatcher dispatcher, AdController listener, CacheManager cacheManager) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.cacheManager = cacheManager;
    }

    /**
     * Delivered later on the main thread via AdDispatcher.postError, never inline.
     */
    public final void notifyError(@NonNull AdError error) {
        dispatcher.postError(error, this.listener);
    }

    public final void handleShowResponse(@NonNull ShowInfo showInformation) {
        int type = EnumCodec.encode(showInformation.type);
        // Codes come from EnumCodec; any value other than 0, 1 or 2 reaches the final return and
        // the listener hears nothing.
        if (type == 0) {
            notifyError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_SERVER_RESPONDS_NOT_TO_SHOW_AD, null, null, null));
            return;
        } else if (type == 1) {
            notifyError(new AdError(AdErrorCode.AD_CHECK_ERROR_SUPPRESSED, null, null, null));
            return;
        } else if (type == 2) {
            AdDispatcher dispatcher = this.dispatcher;
            CacheManager cacheManager = this.cacheManager;
            AdController listener = this.listener;
            // Holds only the most recent failure, so the error finally reported describes the last
            // item tried.
            AdError lastError = null;
            // Tries each candidate in order and shows the first one that can be loaded.
            for (ShowItem item : (List<ShowItem>) showInformation.items) {
                int itemType = EnumCodec.encode(item.type);
                Result result;
                if (itemType != 0) {
                    if (itemType != 1) {
                        // An item code other than 0 or 1 throws here, ending the walk without
                        // posting any error.
                        throw new RuntimeException("Unknown ShowInformationType!");
                    }
                    String adId = item.adId;
                    CachedAd cachedAd = null;
                    // Linear scan of the cache; the first entry whose ad id matches wins, so later
                    // duplicates are ignored.
                    Iterator iterator = cacheManager.cachedAds.iterator();
                    while (iterator.hasNext()) {
                        CachedAd candidate = (CachedAd) iterator.next();
                        if (adId.equals(candidate.ad.details.adId)) {
                            cachedAd = candidate;
                            break;
                        }
                    }
                    if (cachedAd == null) {
                        result = Result.fail(new AdError(AdErrorCode.AD_CHECK_ERROR_LAST_CACHED_WIN_AD_NOT_FOUND, null, null, null));
                    } else if (cachedAd.loadable) {
                        result = Result.ok(cachedAd.ad.details);
                    } else {
                        result = Result.fail(new AdError(AdErrorCode.AD_CHECK_ERROR_SELECTED_CACHED_AD_CANNOT_BE_LOADED, null, null, null));
                    }
                } else {
                    AdDetails details = item.details;
                    AdCandidate candidate = cacheManager.candidate;
                    String adUnitId = candidate.adUnitId;
                    AdConfig config = candidate.config;
                    long fetchTimeMs = cacheManager.fetchTimeMs;
                    // All three checks must pass; a MOVIE with cacheMode 1 is rejected even when
                    // it is fresh and matches the config.
                    boolean loadable = NetworkClient.isFresh(details, fetchTimeMs)
                            && !(details.format == AdFormat.MOVIE && details.cacheMode == 1)
                            && NetworkClient.matchesConfig(config, details, adUnitId);
                    if (loadable) {
                        result = Result.ok(item.details);
                    } else {
                        result = Result.fail(new AdError(AdErrorCode.AD_CHECK_ERROR_LAST_FRESH_WIN_AD_NOT_LOADABLE, null, null, null));
                    }
                }
                if (!result.success) {
                    lastError = result.error;
                    continue;
                }
                // A null load counts as a failure of this item and the walk moves on to the next
                // one.
                LoadedAd loadedAd = dispatcher.assetLoader.load((AdDetails) result.value);
                if (loadedAd != null) {
                    // Returning right after posting means at most one show task is queued per
                    // response.
                    dispatcher.mainHandler.post(new AdShowTask(dispatcher, loadedAd, cacheManager, listener, 0));
                    return;
                }
                lastError = new AdError(AdErrorCode.AD_CHECK_ERROR_LAST_CACHED_WIN_AD_EXCEED_NUM_MAX_LOAD, null, null, null);
            }
            // Example: items [missing cached id, fresh but unloadable] report
            // LAST_FRESH_WIN_AD_NOT_LOADABLE; an empty item list leaves lastError null and reports
            // WIN_AD_LIST_EMPTY.
            if (lastError != null) {
                dispatcher.postError(lastError, listener);
            } else {
                dispatcher.postError(new AdError(AdErrorCode.AD_CHECK_ERROR_WIN_AD_LIST_EMPTY, null, null, null), listener);
            }
            return;
        }
        return;
    }
}
