/*
 * Builds a RewardAdLoader for an activity and placement, handing it a new AdSession created around
 * this loader.
 */
package ad.container;

import android.app.Activity;

import androidx.annotation.NonNull;

import ad.init.AdSession;

public final class ActivityAdLoader implements AdLoader {
  @NonNull public final RewardAdLoader loader;

  public ActivityAdLoader(@NonNull Activity activity, String placementId) {
    AdSession session = new AdSession(this);
    this.loader = new RewardAdLoader(activity, placementId, session);
  }
}
