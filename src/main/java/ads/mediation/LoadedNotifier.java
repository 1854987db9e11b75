/*
 * Runs on the UI thread to tell the adapter callback that the given spot has loaded.
 */
package ads.mediation;

import com.jalreza.interstitial.BellevioInterstitialMediationAdapter;

public final class LoadedNotifier implements Runnable {
  public final BellevioInterstitialMediationAdapter adapter;
  public final int spotNo;

  public LoadedNotifier(BellevioInterstitialMediationAdapter adapter, int spotNo) {
    this.adapter = adapter;
    this.spotNo = spotNo;
  }

  @Override
  public final void run() {
    this.adapter.onLoad(this.spotNo);
  }
}
