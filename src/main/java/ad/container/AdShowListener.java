/*
 * Declares the callbacks of an ad's display lifecycle, each passing the public ad object so one
 * listener can serve several ads; only onAdViewError also carries an AdLoadError describing the
 * failure.
 */
package ad.container;

import androidx.annotation.NonNull;

/** What an app hears while its ad is shown. */
public interface AdShowListener {
    void onAdImpression(@NonNull AdLoader ad);

    void onAdClick(@NonNull AdLoader ad);

    void onAdStart(@NonNull AdLoader ad);

    void onAdPause(@NonNull AdLoader ad);

    void onAdResume(@NonNull AdLoader ad);

    void onAdViewThrough(@NonNull AdLoader ad);

    void onAdReplay(@NonNull AdLoader ad);

    void onAdClose(@NonNull AdLoader ad);

    void onAdStall(@NonNull AdLoader ad);

    void onAdRecover(@NonNull AdLoader ad);

    void onAdViewError(@NonNull AdLoader ad, @NonNull AdLoadError error);
}
