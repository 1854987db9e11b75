package ad.video.cache;

import android.content.Context;
import android.os.Handler;

import java.io.File;

public final class VideoCache {

    /**
     * The no-argument Handler binds to the looper of the thread that first loads VideoCache.
     */
    public static Handler mainHandler = new Handler();

    public static File getCacheFolder(Context context) {
        File folder;
        File cacheDir = context.getCacheDir();
        // fall back to the external cache when the internal one is unavailable
        if (null != cacheDir) {
            folder = cacheDir;
        } else {
            folder = context.getExternalCacheDir();
        }
        String bellevioFolder = folder.getAbsolutePath() + "/bellevio_video_insentive_cache";
        File cacheFolder = new File(bellevioFolder);
        // mkdir returns false when the folder exists; the result is ignored and the folder
        // returned either way.
        cacheFolder.mkdir();
        return cacheFolder;
    }
}
