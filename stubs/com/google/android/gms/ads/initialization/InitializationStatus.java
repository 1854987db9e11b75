// Stand-in for Google Mobile Ads (play-services-ads is not served): see StandInAds.
package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Maps each adapter class the stand-in knows to whether it was found. */
public interface InitializationStatus {
    Map<String, Boolean> getAdapterStatusMap();
}
