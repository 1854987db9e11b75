/*
 * Runs on the UI thread when InterstitialController.retryLoad gives up on a load. If the
 * controller has a current ad, it sends a FAIL_LOAD report carrying the NoFill code, and then it
 * tells the adapter callback that the controller's spot failed.
 */
package ads.mediation;

import com.jalreza.interstitial.BellevioInterstitialMediationAdapter;

import app.ads4.AdUrlKey;
import app.ads4.VideoAdUrlProvider;

public final class FailedNotifier implements Runnable {
  public final InterstitialController controller;
  public final BellevioInterstitialMediationAdapter adapter;

  public FailedNotifier(InterstitialController controller, BellevioInterstitialMediationAdapter adapter) {
    this.controller = controller;
    this.adapter = adapter;
  }

  @Override
  public final void run() {
    AdErrorCode error2;
    AdErrorCode errorOfAd;
    AdUrlKey urlKey = AdUrlKey.FAIL_LOAD;

    // With no current ad there is nothing to report; sendReport would drop the report anyway.
    if (this.controller.currentAd != null) {
      // Interstitial ads and every other type report the AdErrorCode no-fill.
      if (this.controller.currentAd.type.equals("instl")) {
        errorOfAd = AdErrorCode.NoFill;
        VideoAdUrlProvider provider = InterstitialController.urlProvider;
        if (provider != null) {
          this.controller.sendReport(provider.getUrl(urlKey), errorOfAd);
        }
      } else {
        error2 = AdErrorCode.NoFill;
        VideoAdUrlProvider provider = InterstitialController.urlProvider;
        if (provider != null) {
          this.controller.sendReport(provider.getUrl(urlKey), error2);
        }
      }
    }

    // Runs whether or not a report was sent.
    this.adapter.onFailed(this.controller.spotNo);
  }
}
