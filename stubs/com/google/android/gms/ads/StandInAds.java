// Stand-in for Google Mobile Ads, the ad service that the app and its mediation adapters run in. play-services-ads is
// not served, so this plain host answers from its own state, without network: loads fill unless `fill` is off, a
// rewarded ad earns `rewardType`/`rewardAmount` when watched to the end, and an ad unit that has a custom event in
// this configuration is served by loading that adapter class by name and driving it as the host would.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInAds {
    public static final String DOMAIN = "com.google.android.gms.ads";
    public static final String CUSTOM_EVENT_ADAPTER = "com.google.ads.mediation.customevent.CustomEventAdapter";

    /** When false, every load that no custom event serves ends in no fill. */
    public static volatile boolean fill = true;
    /** When false, a shown rewarded ad is closed before its end, so no reward is earned. */
    public static volatile boolean watchToEnd = true;
    public static volatile String rewardType = "coin";
    public static volatile int rewardAmount = 1;

    /** Ad unit id to {custom event class name, server parameter}, as an ad unit's mediation group names them. */
    private static final Map<String, String[]> customEvents = new ConcurrentHashMap<>();

    private StandInAds() {
    }

    public static void setCustomEvent(String adUnitId, String className, String serverParameter) {
        customEvents.put(adUnitId, new String[] {className, serverParameter});
    }

    public static void reset() {
        customEvents.clear();
        fill = true;
        watchToEnd = true;
        rewardType = "coin";
        rewardAmount = 1;
    }

    /** The custom event configured for the ad unit, or null when the stand-in serves the unit itself. */
    public static String[] customEvent(String adUnitId) {
        return adUnitId == null ? null : customEvents.get(adUnitId);
    }

    static Map<String, String[]> customEvents() {
        return customEvents;
    }

    /** Creates the adapter that the configuration names; null when the class is missing or of another kind. */
    public static <T> T newAdapter(String className, Class<T> type) {
        try {
            Object adapter = Class.forName(className).getDeclaredConstructor().newInstance();
            return type.isInstance(adapter) ? type.cast(adapter) : null;
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /** Callbacks reach the app on the main thread, after the call that started them returns. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static LoadAdError loadError(int code, ResponseInfo info) {
        String message;
        switch (code) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR: message = "Internal error."; break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST: message = "Invalid request."; break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR: message = "Network error."; break;
            default: message = "No fill."; break;
        }
        return new LoadAdError(code, message, DOMAIN, info);
    }

    public static LoadAdError adapterMissing(String className) {
        return new LoadAdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Could not instantiate custom event adapter: "
                + className, DOMAIN, new ResponseInfo(CUSTOM_EVENT_ADAPTER));
    }

    public static com.google.android.gms.ads.mediation.MediationAdRequest mediationRequest(AdRequest request,
            boolean nativeRequested) {
        return new com.google.android.gms.ads.mediation.NativeMediationAdRequest(
                request == null ? null : request.getLocation(), nativeRequested);
    }
}
