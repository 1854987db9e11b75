package logging;

import android.util.Log;

/**
 * The ad SDK's logger: an instance is handed to the parts that report through it, and the static
 * log writes one line under the SDK's tag.
 */
public final class AdLogger {
    public static final String TAG = "AdSdk";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public void log(Throwable throwable) {
        Log.w(TAG, String.valueOf(throwable), throwable);
    }
}
