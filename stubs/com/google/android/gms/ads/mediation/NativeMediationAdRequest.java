// Stand-in for Google Mobile Ads (play-services-ads is not served): see StandInAds.
package com.google.android.gms.ads.mediation;

import android.location.Location;

/** The host's request to a native custom event; the stand-in's host builds it from the app's AdRequest. */
public class NativeMediationAdRequest implements MediationAdRequest {
    private final Location location;
    private final boolean unifiedNativeAdRequested;

    public NativeMediationAdRequest(Location location, boolean unifiedNativeAdRequested) {
        this.location = location;
        this.unifiedNativeAdRequested = unifiedNativeAdRequested;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    public boolean isUnifiedNativeAdRequested() {
        return unifiedNativeAdRequested;
    }
}
