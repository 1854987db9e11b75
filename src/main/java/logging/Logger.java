package logging;

import android.os.Build;
import android.util.Log;

import androidx.appcompat.widget.g1_2;

public final class Logger {
    // Before API 26 log tags are cut to 23 characters.
    public static String makeTag(String name) {
        if (Build.VERSION.SDK_INT < 26) {
            String tag = g1_2.d("TRuntime.", name);
            return tag.length() > 23 ? tag.substring(0, 23) : tag;
        }
        return g1_2.d("TRuntime.", name);
    }

    public static void logDebug(Object arg, String name, String format) {
        String tag = makeTag(name);
        // The message is formatted only when debug level 3 is loggable for the tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    public static void logError(String name, String message, Exception exception) {
        String tag = makeTag(name);
        // 6 is the error level.
        if (Log.isLoggable(tag, 6)) {
            Log.e(tag, message, exception);
        }
    }
}
