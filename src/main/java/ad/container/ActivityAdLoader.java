package ad.container;

import android.app.Activity;

import androidx.annotation.NonNull;

import ad.init.AdSessionLifecycle;

public final class ActivityAdLoader implements AdLoader {
  @NonNull public final AdNetworkLoader loader;

  public ActivityAdLoader(@NonNull Activity activity, String placementId) {
    // this is passed before loader is assigned, so loader is still null at that moment.
    AdSessionLifecycle session = new AdSessionLifecycle(this);
    this.loader = new AdNetworkLoader(activity, placementId, session);
  }
}
