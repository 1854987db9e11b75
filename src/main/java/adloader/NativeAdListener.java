package adloader;

import bellevio.mediation.BellevioNativeAdView;

/**
 * Hears how a native ad load ends: the ad, ready to be shown, or an error code.
 */
public interface NativeAdListener {
    void onFailed(int errorCode);

    void onLoad(BellevioNativeAdView ad);
}
