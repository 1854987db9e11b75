package ads.mediation;

import app.ads3.ApiError2;

/**
 * Hears what becomes of an HTML interstitial once it is asked to show. Every event is optional.
 */
public interface ErrorListener {
    default void onShow() {
    }

    default void onClick() {
    }

    default void onClose() {
    }

    default void onShowFailed(ApiError2 error) {
    }
}
