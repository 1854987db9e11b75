package common;

import android.content.Context;

/**
 * The application context, set when the ad SDK starts (AdHub.init).
 */
public final class ApplicationHolder {
    public static Context context;

    private ApplicationHolder() {
    }
}
