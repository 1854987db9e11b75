/*
 * Runs as a timer task that syncs each URL key of the monitor's results map, but only while the
 * process is foreground or visible and the monitor is not suspended. Before syncing it clears the
 * cache if the video cache is larger than the monitor's limit in MB. Each URL's SyncTask runs on
 * the shared executor, and this thread waits for it. The static VideoEntryCache.sharedQueue is
 * then prefetched and stored both as the map value and as the subscriber's latest. The pass ends
 * by persisting the monitor and always notifying it.
 */
package ad.web;

import android.app.ActivityManager;


import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Future;

public final class MonitorSyncTask extends TimerTask {
    public final SyncController monitor;

    public MonitorSyncTask(SyncController monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        this.monitor.getClass();
        ActivityManager.RunningAppProcessInfo am = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(am);
        // 100 = foreground, 200 = visible
        boolean isInForeground = am.importance == 100 || am.importance == 200;
        if (isInForeground && !this.monitor.suspended) {
            try {
                // The cache is cleared before any sync, so the syncs below start from a cache
                // under the limit.
                if (VideoEntryCache.getVideoCacheSizeMb() > this.monitor.getCacheLimit()) {
                    this.monitor.clearCache();
                }
                Iterator it = this.monitor.results.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry item = (Map.Entry) it.next();
                    String url = item.getKey().toString();

                    boolean mobileNetworkStatus = this.monitor.mobileNetworkAllowed;
                    // A URL that has a subscriber is always synced with the mobile-network flag
                    // false, whatever the monitor allows. A null subscriber value makes getClass
                    // throw, which ends the whole pass in the outer catch.
                    if (this.monitor.subscribers.containsKey(url)) {
                        this.monitor.subscribers.get(url).getClass();
                        mobileNetworkStatus = false;
                    }
                    try {
                        AbstractCollection<Future> futures = new FutureList<>();
                        // future.get blocks this timer thread until the sync ends. A failed sync
                        // is swallowed, so the remaining URLs are still processed.
                        futures.add(TaskExecutor.executor.submit(new SyncTask(url, mobileNetworkStatus)));
                        for (Future future : futures) {
                            future.get();
                        }
                    } catch (Exception ignored) {
                    }
                    // sharedQueue is read after this URL's sync, so each entry takes whatever
                    // value the static holds at that moment.
                    if (VideoEntryCache.sharedQueue != null) {
                        CachedValue cachedVideos = VideoEntryCache.sharedQueue;
                        try {
                            VideoEntryCache.getVideoCacheSizeMb();
                            VideoEntryCache.prefetchVideos(cachedVideos);
                        } catch (Exception ignored) {
                        }
                        // setValue changes an entry's value, not the map's structure, so the
                        // iterator stays valid.
                        item.setValue(cachedVideos);
                        if (this.monitor.subscribers.containsKey(url)) {
                            this.monitor.subscribers.get(url).latest = cachedVideos;
                        }
                    }
                }
                // Persisting happens only when every URL was processed without an escaping
                // exception. The finally below notifies even after a failure.
                this.monitor.persist();
            } catch (Exception e) {
                AdHub.log(AdError.UNKNOWN, e.getMessage());
            } finally {
                this.monitor.notifyUpdated();
            }
        }
    }
}
