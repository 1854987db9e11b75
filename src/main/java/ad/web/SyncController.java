/*
 * Tracks zone URLs, each with its last answer in results and a Subscriber holding its latest
 * value. start runs MonitorSyncTask at once and then on each interval, and ForegroundCheckTask
 * every second. persist writes the answers to disk, and notifyUpdated marks as ready the zones
 * whose zip and video are both saved.
 */
package ad.web;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Keeps the zone answers of the subscribed zone URLs fresh: MonitorSyncTask re-syncs them on a timer
 * and ForegroundCheckTask tells the app which zones can be shown.
 */
public final class SyncController {
    public final Context context;
    public boolean suspended = false;
    public boolean mobileNetworkAllowed = true;
    public int cacheLimitMb = 100;
    /**
     * The map is linked, so iterating it, as persist does, follows subscription order.
     */
    public final Map<String, CachedValue> results = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Subscriber> subscribers = Collections.synchronizedMap(new HashMap<>());
    public Timer timer;

    public SyncController(Context context) {
        this.context = context;
    }

    /**
     * A URL starts with a null answer. Subscribing the same URL again replaces its Subscriber and
     * drops that Subscriber's latest value.
     */
    public void subscribe(String url) {
        results.put(url, null);
        subscribers.put(url, new Subscriber());
    }

    public void start(int intervalSec) {
        timer = new Timer();
        // The interval is clamped to at least one second, so 0 becomes 1000 ms and 30 becomes
        // 30000 ms.
        timer.schedule(new MonitorSyncTask(this), 0, Math.max(intervalSec, 1) * 1000L);
        timer.schedule(new ForegroundCheckTask(this), 1000L, 1000L);
    }

    public int getCacheLimit() {
        return cacheLimitMb;
    }

    /**
     * Deleting the video files and clearing entries together makes prefetchVideos download each
     * video again.
     */
    public void clearCache() {
        File[] files = new File(VideoEntryCache.videoDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        VideoEntryCache.entries.clear();
    }

    /** Writes the last answer of each zone URL to files/WebApiManager/sync.json. */
    public synchronized void persist() {
        JSONObject json = new JSONObject();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "WebApiManager/sync.json"))) {
            // Iterating a synchronized map needs its lock held. Null answers belong to zones that
            // were never synced and are skipped.
            synchronized (results) {
                for (Map.Entry<String, CachedValue> e : results.entrySet()) {
                    if (e.getValue() != null) {
                        json.put(e.getKey(), e.getValue().raw);
                    }
                }
            }
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            AdHub.log(AdError.UNKNOWN, e.getMessage());
        }
    }

    /** Each subscribed zone whose ad is downloaded becomes showable; the app hears of it once. */
    public void notifyUpdated() {
        synchronized (subscribers) {
            for (Subscriber subscriber : subscribers.values()) {
                CachedValue latest = subscriber.latest;
                if (latest != null && latest.zipPath != null && latest.videoPath != null
                        && AdHub.ready.put(latest.zone.getZoneId(), latest) == null) {
                    AdHub.reportChangedCanShow(latest.zone.getZoneId(), true);
                }
            }
        }
    }

    public static final class Subscriber {
        public CachedValue latest;
    }
}
