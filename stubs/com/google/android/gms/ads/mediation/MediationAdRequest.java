// Stand-in for Google Mobile Ads (play-services-ads is not served): see StandInAds.
package com.google.android.gms.ads.mediation;

import android.location.Location;

/** What the host tells a custom event about the app's request. */
public interface MediationAdRequest {
    Location getLocation();
}
