package ad.container;

import androidx.annotation.NonNull;

/**
 * Exactly one of the two callbacks reports the outcome of a load for the given loader.
 */
public interface AdLoadListener {
    // ad is ready to show.
    void onFiveAdLoad(@NonNull AdLoader adLoader);

    // loading the ad failed.
    void onFiveAdLoadError(@NonNull AdLoader adLoader, @NonNull AdLoadError loadError);
}
