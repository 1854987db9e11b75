package ad.container;

import android.util.Log;

/** Logs a throwable that the SDK caught so that it never reaches the host app. */
public final class ErrorLogger {
    private ErrorLogger() {}

    public static void log(Throwable throwable) {
        Log.e("AdSdk", "caught", throwable);
    }
}
