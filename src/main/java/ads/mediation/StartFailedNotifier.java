/*
 * Runs on the UI thread to tell the adapter callback that showing the controller's spot failed.
 */
package ads.mediation;

import com.jalreza.interstitial.BellevioInterstitialMediationAdapter;

public final class StartFailedNotifier implements Runnable {
  public final InterstitialController controller;
  public final BellevioInterstitialMediationAdapter adapter;

  public StartFailedNotifier(InterstitialController controller, BellevioInterstitialMediationAdapter adapter) {
    this.controller = controller;
    this.adapter = adapter;
  }

  @Override
  public final void run() {
    this.adapter.onStartFailed(this.controller.spotNo);
  }
}
