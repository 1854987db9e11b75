package logging;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * The ad SDK's logger: an instance is handed to the parts that report through it, and the static
 * log writes one line under the SDK's tag.
 */
public final class AdLogger {
    public static final String TAG = "AdSdk";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** An ARGB colour written as hex digits ("AARRGGBB", "RRGGBB", with or without '#'). */
    public static int parseColor(String argb) {
        if (argb == null || argb.isEmpty()) {
            return Color.TRANSPARENT;
        }
        String hex = argb.startsWith("#") ? argb.substring(1) : argb;
        long value = Long.parseLong(hex, 16);
        return hex.length() <= 6 ? (int) (0xFF000000L | value) : (int) value;
    }

    /** Takes the view, if there is one, out of its parent, so that it can be added again. */
    public static void hide(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void log(Throwable throwable) {
        Log.w(TAG, String.valueOf(throwable), throwable);
    }
}
