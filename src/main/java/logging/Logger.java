/*
 * Static logging helpers in two groups: one builds a "TRuntime."-prefixed tag and logs only when
 * Log.isLoggable allows that level, and the other writes to one fixed tag with no check.
 */
package logging;

import android.os.Build;
import android.util.Log;

public final class Logger {
    // Before API 26 log tags are cut to 23 characters.
    public static String makeTag(String name) {
        if (Build.VERSION.SDK_INT < 26) {
            String tag = "TRuntime." + name;
            // "TRuntime." is 9 characters, so only names longer than 14 characters are cut; a
            // 20-character name gives a 29-character tag, and its first 23 characters are kept.
            return tag.length() > 23 ? tag.substring(0, 23) : tag;
        }
        return "TRuntime." + name;
    }

    public static void logDebug(Object arg, String name, String format) {
        String tag = makeTag(name);
        // Level 3 is Log.DEBUG and 6 below is Log.ERROR; the format string is only built when that
        // level is enabled for the tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    public static void logError(String name, String message, Exception exception) {
        String tag = makeTag(name);
        if (Log.isLoggable(tag, 6)) {
            Log.e(tag, message, exception);
        }
    }

    // The ad SDK's log, under the tag "Bellevio".
    public static void log(Object message) {
        Log.d("Bellevio", String.valueOf(message));
    }

    public static void logMessage(String message) {
        Log.i("Bellevio", message);
    }

    public static void warn(String message) {
        Log.w("Bellevio", message);
    }

    public static void logError(String message) {
        Log.e("Bellevio", message);
    }

    public static void error(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so the throwable is still
        // logged.
        Log.e("Bellevio", String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logException(Throwable throwable) {
        error(throwable);
    }

    public static void logThrowable(Throwable throwable) {
        error(throwable);
    }
}
