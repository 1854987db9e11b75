package ad.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import common.ApplicationHolder;
import jp.maio.sdk.android.HtmlBasedAdActivity;

/**
 * The SDK's entry and its listener: keeps the zones that can be shown, starts the ad activity, and
 * hands every event to the app's AdEventListener on the main thread.
 */
public final class AdHub {
    /** Setting: base URL of the ad API, ending with a slash; zone answers are read from base + "zone". */
    public static String apiBaseUrl;
    public static AdEventListener listener;
    public static SyncController syncController;
    public static final Map<String, CachedValue> ready = new ConcurrentHashMap<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdHub() {
    }

    /**
     * Starts syncing the given zones every syncIntervalSec seconds; the listener hears
     * onChangedCanShow(zone, true) once a zone's ad is downloaded.
     */
    public static void init(Context context, AdEventListener adListener, int syncIntervalSec, String... zoneIds) {
        ApplicationHolder.context = context.getApplicationContext();
        AppInfo.init(context);
        listener = adListener;
        syncController = new SyncController(context.getApplicationContext());
        for (String zoneId : zoneIds) {
            syncController.subscribe(apiBaseUrl + "zone?zone_id=" + zoneId);
        }
        syncController.start(syncIntervalSec);
        post(() -> listener.onInitialized());
    }

    public static boolean canShow(String zoneId) {
        return ready.containsKey(zoneId);
    }

    public static void show(Activity activity, String zoneId) {
        if (!canShow(zoneId)) {
            reportFailed(AdError.UNKNOWN, zoneId);
            return;
        }
        activity.startActivity(new Intent(activity, HtmlBasedAdActivity.class).putExtra("zone", zoneId));
    }

    /** The ad that failed to play is dropped; the next sync brings it back. */
    public static void markFailed(CachedValue content) {
        if (content != null && ready.remove(content.zone.getZoneId()) != null) {
            reportChangedCanShow(content.zone.getZoneId(), false);
        }
    }

    static void post(Runnable event) {
        if (listener != null) {
            mainHandler.post(event);
        }
    }

    public static void reportChangedCanShow(String zoneId, boolean canShow) {
        post(() -> listener.onChangedCanShow(zoneId, canShow));
    }

    public static void reportOpened(String zoneId) {
        post(() -> listener.onOpenAd(zoneId));
    }

    public static void reportStarted(String zoneId) {
        post(() -> listener.onStartedAd(zoneId));
    }

    public static void reportFinished(int playtime, boolean skipped, int duration, String zoneId) {
        post(() -> listener.onFinishedAd(playtime, skipped, duration, zoneId));
    }

    public static void reportClicked(String zoneId) {
        post(() -> listener.onClickedAd(zoneId));
    }

    public static void reportClosed(String zoneId) {
        post(new ClosedAdNotifier(zoneId));
    }

    public static void reportFailed(AdError error, String zoneId) {
        post(() -> listener.onFailed(error, zoneId));
    }

    public static void log(AdError error, String message) {
        Log.w("AdHub", error + ": " + message);
    }

    /** Debug trace; a null message logs nothing. */
    public static void debug(Object message) {
        if (message != null) {
            Log.d("AdHub", message.toString());
        }
    }

    public static void report(Throwable error) {
        if (error != null) {
            Log.w("AdHub", error);
        }
    }
}
