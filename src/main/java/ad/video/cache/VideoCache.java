package ad.video.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public final class VideoCache {

    /**
     * Download results are posted to the main thread, whichever thread first loads VideoCache (a download thread
     * has no looper of its own).
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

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
