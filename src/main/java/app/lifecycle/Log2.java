/*
 * Writes messages to Android's log under one fixed tag: i and log both write at info level, and
 * debug writes at debug level.
 */
package app.lifecycle;

import android.util.Log;

/**
 * The video ads' log.
 */
public final class Log2 {
    private static final String TAG = "nendSDK";

    private Log2() {
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
