/*
 * Keeps app and device values in static fields that init fills from a Context, and looks up the
 * network type from the connectivity service on every call. Until init runs, the strings stay ""
 * and the numbers 0.
 */
package ad.web;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.util.Locale;

import common.ApplicationHolder;

/**
 * The app and device values that TrackingUrlBuilder puts on every request, read once by init.
 */
public final class AppInfo {
    public static String appId = "";
    public static String language = "";
    public static int displayWidth;
    public static int displayHeight;
    public static float density;
    public static String advertisingId = "";
    public static int appVersion;

    private AppInfo() {
    }

    public static void init(Context context) {
        appId = context.getPackageName();
        language = Locale.getDefault().getLanguage();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        density = metrics.density;
        // A failed package lookup is swallowed, so appVersion keeps its previous value, which is 0
        // if it was never set.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(appId, 0);
            appVersion = info.versionCode;
        } catch (Exception ignored) {
        }
    }

    /**
     * "wifi", "mobile" or "other", or "" when there is no connection.
     */
    public static String getNetworkType() {
        // Uses the context held by ApplicationHolder rather than the one given to init, so this
        // lookup does not depend on init having run.
        ConnectivityManager cm = (ConnectivityManager) ApplicationHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }
}
