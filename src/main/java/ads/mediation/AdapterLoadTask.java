/*
 * Initializes mediation adapters one by one on a background thread and records which ones are
 * ready. run holds adapterLock, so tasks started by overlapping callbacks take turns. For each
 * name it builds the full adapter class name and asks SdkInitializer to initialize that module
 * with the activity and the network configs. It then queries the status; a status of 1 adds the
 * name to the shared InterstitialController.adapterNames and marks the module initialized. It sets
 * the static loadingDone flag, which the controller's wait task polls before it requests an ad.
 */
package ads.mediation;

import android.app.Activity;

import sdk.init.SdkInitializer;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdapterLoadTask implements Runnable {
  public final Iterator iterator;
  public final MediaTypeSource config;
  public final Activity activity;
  public final ArrayList networks;

  public AdapterLoadTask(AdConfig adConfig, Iterator iterator, MediaTypeSource action, Activity activity, ArrayList networks) {
    this.iterator = iterator;
    this.config = action;
    this.activity = activity;
    this.networks = networks;
  }

  @Override
  public final void run() {
    synchronized (InterstitialController.adapterLock) {
      int configuredInterval = AdConfig.initInterval;
      // AdConfig.initInterval is given in seconds. For example, 3 becomes a 3000 ms pause after
      // each adapter that initializes; 0 means no pause.
      int initInterval = configuredInterval != 0 ? configuredInterval * 1000 : 0;

      try {
        while (this.iterator.hasNext()) {
          String adapterClass = (String)this.iterator.next();

          StringBuilder builder = new StringBuilder();
          this.config.release();
          builder.append("com.jalreza.interstitial.mediationadapter");
          builder.append(".").append(adapterClass);
          SdkInitializer.initModule(builder.toString(), this.activity, this.networks);

          builder = new StringBuilder();
          this.config.release();
          builder.append("com.jalreza.interstitial.mediationadapter");
          builder.append(".").append(adapterClass);
          int status = SdkInitializer.queryInitStatus(builder.toString());

          // Only status 1 counts as ready; any other value keeps the adapter out of adapterNames,
          // so it is not sent as "tps" in ad requests.
          if (status == 1) {
            if (!InterstitialController.adapterNames.contains(adapterClass)) {
              // The controller joins adapterNames while synchronized on the same set, so adding
              // under this monitor keeps that iteration from seeing a change partway through.
              synchronized (InterstitialController.adapterNames) {
                InterstitialController.adapterNames.add(adapterClass);
              }
            }

            builder = new StringBuilder();
            this.config.release();
            builder.append("com.jalreza.interstitial.mediationadapter");
            builder.append(".").append(adapterClass);
            SdkInitializer.markInitialized(builder.toString());

            // When a pause is configured, loadingDone turns true after the first ready adapter, so
            // ad requests can start while later adapters are still loading.
            if (initInterval > 0) {
              InterstitialController.loadingDone = true;
              Thread.sleep(initInterval);
            }
          }
        }

        // Set once the names run out, even if none became ready, so the wait task is not held up
        // by an empty or fully failed list.
        InterstitialController.loadingDone = true;
      } catch (InterruptedException e) {}
    }
  }
}
