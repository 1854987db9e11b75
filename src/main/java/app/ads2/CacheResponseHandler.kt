/*
 * Handles a cached-ad response and looks up delivery data, depending on which interface method is
 * called. getResult casts owner to RewardItem and context to DeliveryContext, then queries the
 * item's store with that key. handleResponse casts owner to an ad host and context to an Android
 * Context. It records the API response time, then returns a Chain of cache steps joined with
 * andThen, which chooses between two caching paths on compat.X.
 */
package app.ads2

import adcache.AdHostImpl
import adcache.AssetCacheStep
import adcache.ResourceCacheStep
import adcache.VideoCacheStep
import android.content.Context
import android.text.TextUtils
import cachetasks.ContentCacheStep
import cachetasks.FinishCacheStep
import delivery.DeliveryContext
import hashing.HashUtil
import metrics.Assertions
import reactive.Chain
import reactive.ValueMapper
import sync.SyncGuard
import urls.UrlParts
import video.AdHost

class CacheResponseHandler(@JvmField val owner: Any?, @JvmField val context: Any?) : SyncGuard.GuardedBlock, ValueMapper {
    override fun getResult(): Any? {
        val item = owner as RewardItem
        val key = context as DeliveryContext
        return item.store.query(key)
    }

    override fun handleResponse(response: Any?): Chain {
        val host: AdHost = owner as AdHostImpl
        val adContext = context as Context
        val ad = response as net.nend.android.i.d_2?
        Assertions.record("ApiResponseTimeEvent", System.currentTimeMillis() - host.requestStartedAt)

        // The response time is recorded before this check, so a null response is still timed and
        // then fails with IllegalStateException.
        checkNotNull(ad) { "Response data is null" }

        val chain: Chain
        // An empty or null compat.X keys the cache directory by the hash of ad.w and runs four
        // steps after preparation. Otherwise the key comes from compat.X and only a resource step
        // follows.
        if (TextUtils.isEmpty(compat.X)) {
            val cache = host.cache
            val videoUrlHash = HashUtil.hash(ad.w)
            val adUnitCacheDirectory = cache.cacheDirectory(videoUrlHash)
            // The directory is prepared first, then the video, content, asset and finish steps run
            // in that order.
            chain = cache.prepareCacheDirectory(ad, adContext, adUnitCacheDirectory)
                .andThen(VideoCacheStep(cache, adContext, videoUrlHash, adUnitCacheDirectory))
                .andThen(ContentCacheStep(cache, adContext, adUnitCacheDirectory))
                .andThen(AssetCacheStep(cache, adContext, adUnitCacheDirectory))
                .andThen(FinishCacheStep(cache, adContext, adUnitCacheDirectory))
        } else {
            val cache = host.cache
            val url = compat.X
            // The variable part of the URL is left out of the cache key.
            val urlHash = HashUtil.hash(url.replace(UrlParts.variablePart(url), ""))
            // Two URLs that differ only in their variable part hash to the same key, so they share
            // one cache directory.
            val adUnitCacheDirectory = cache.cacheDirectory(urlHash)
            chain = cache.prepareCacheDirectory(ad, adContext, adUnitCacheDirectory)
                .andThen(ResourceCacheStep(cache, adContext, adUnitCacheDirectory))
        }
        return chain
    }
}
