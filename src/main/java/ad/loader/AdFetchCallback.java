/*
 * Relays the ad check's answer for one request back to AdLoader, carrying the controller and plan
 * that request was made for so the loader can route the outcome to the right controller. A fetched
 * ad goes to onAdFetched and an error goes to onLoadFailed; the callback keeps no state of its
 * own.
 */
package ad.loader;

import androidx.annotation.NonNull;

import ad.asset.AdPlan;
import ad.container.AdController;
import ad.init.AdApiClient;
import ad.init.AdError;
import app.ad.model.AdDetails;

/** Takes the ad check's answer for one controller's request back to the loader. */
public final class AdFetchCallback implements AdApiClient.FetchCallback {
    @NonNull public final AdLoader loader;
    @NonNull public final AdController controller;
    @NonNull public final AdPlan plan;

    public AdFetchCallback(@NonNull AdLoader loader, @NonNull AdController controller, @NonNull AdPlan plan) {
        this.loader = loader;
        this.controller = controller;
        this.plan = plan;
    }

    @Override
    public void onFetched(@NonNull AdDetails details, @NonNull String answer) {
        // The raw answer string is passed on unchanged because onAdFetched stores it as the
        // placement's saved response.
        loader.onAdFetched(details, answer, plan, controller);
    }

    @Override
    public void onError(@NonNull AdError error) {
        loader.onLoadFailed(error, controller);
    }
}
