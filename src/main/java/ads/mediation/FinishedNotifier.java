/*
 * Runs on the UI thread to tell the adapter callback that the controller's spot finished playing.
 */
package ads.mediation;

import com.jalreza.interstitial.BellevioInterstitialMediationAdapter;

public final class FinishedNotifier implements Runnable {
  public final InterstitialController controller;
  public final BellevioInterstitialMediationAdapter adapter;

  public FinishedNotifier(InterstitialController controller, BellevioInterstitialMediationAdapter adapter) {
    this.controller = controller;
    this.adapter = adapter;
  }

  @Override
  public final void run() {
    this.adapter.onFinished(this.controller.spotNo);
  }
}
