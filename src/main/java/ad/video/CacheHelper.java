/*
 * Supplies the shared main-thread Handler and the on-disk video cache directory; postError hands a
 * failure code to a ChildCallback by posting a RemoveViewTask to that handler.
 */
package ad.video;

import android.content.Context;
import android.os.Handler;

import java.io.File;

public final class CacheHelper {
    /**
     * Handler() binds to the looper of the thread that first initializes this class, so every
     * posted task runs on that thread.
     */
    public static Handler mainHandler = new Handler();

    public static void postError(final ChildCallback childListener, final int num) {
        mainHandler.post(
                new RemoveViewTask(childListener, num));
    }

    public static File getVideoCacheDir(final Context context) {
        File cacheDir2 = context.getCacheDir();
        if (cacheDir2 == null)
            cacheDir2 = context.getExternalCacheDir();
        final String videoCacheDir = cacheDir2.getAbsolutePath() + "/bellevio_native_video_cache";
        final File file = new File(videoCacheDir);
        // The result of mkdir is not checked, so an existing directory is simply reused.
        file.mkdir();
        return file;
    }
}
