// Stand-in for Google Mobile Ads (play-services-ads is not served): see StandInAds.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    boolean hasVideoContent();

    Drawable getMainImage();
}
