/*
 * Creates a reward ad loader for an activity and placement, giving it a session built around this
 * holder; a failure during construction is logged and rethrown.
 */
package ad.container;

import android.app.Activity;

import ad.init.AdSession;
import androidx.annotation.NonNull;

public final class RewardAdHolder implements AdLoader {
    @NonNull
    public final RewardAdLoader rewardAd;

    public RewardAdHolder(@NonNull Activity activity, String placementId) {
        try {
            rewardAd = new RewardAdLoader(activity, placementId, new AdSession(this));
        } catch (Throwable e) {
            ErrorLogger.log(e);
            throw e;
        }
    }
}
