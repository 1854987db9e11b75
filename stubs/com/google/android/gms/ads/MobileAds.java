// Stand-in for Google Mobile Ads (play-services-ads is not served): see StandInAds.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    /** Checks that each configured custom event class can be found, then tells the listener on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Map<String, Boolean> status = new HashMap<>();
        for (String[] event : StandInAds.customEvents().values()) {
            boolean found;
            try {
                Class.forName(event[0]);
                found = true;
            } catch (ClassNotFoundException e) {
                found = false;
            }
            status.put(event[0], found);
        }
        if (listener != null) {
            StandInAds.post(() -> listener.onInitializationComplete(() -> status));
        }
    }
}
