package ad.web;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import common.ApplicationHolder;

/**
 * The downloaded ad videos, in files/WebApiManager/videos/, and the answer of the last SyncTask.
 */
public final class VideoEntryCache {
    /** Creative id to the local video file. */
    public static final Map<String, String> entries = new ConcurrentHashMap<>();
    public static volatile CachedValue sharedQueue;

    private VideoEntryCache() {
    }

    public static String videoDir() {
        return ApplicationHolder.context.getFilesDir().getAbsolutePath() + "/WebApiManager/videos/";
    }

    public static long getVideoCacheSizeMb() {
        long bytes = 0;
        File[] files = new File(videoDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                bytes += file.length();
            }
        }
        return bytes / (1024 * 1024);
    }

    /** Downloads the creative's video unless it is cached, and records its path on the answer. */
    public static void prefetchVideos(CachedValue value) throws Exception {
        String id = value.creative.getCreativeId();
        String path = entries.get(id);
        if (path == null || !new File(path).exists()) {
            File file = new File(videoDir(), id + ".mp4");
            SyncTask.get(value.creative.getVideoUrl(), file);
            path = file.getAbsolutePath();
            entries.put(id, path);
        }
        value.videoPath = path;
    }
}
