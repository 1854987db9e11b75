/*
 * Fetches the mediation configuration once the advertising id arrives, then starts loading the
 * adapters it lists. onResult stores the id in the shared InterstitialController.uid and builds a
 * spot request URL from it. It sends the request with retries, holding requestLock so that only
 * one such request runs at a time. A 200 response with a body that AdConfig.parse accepts switches
 * to the UI thread, which collects the distinct adapter class names and hands them to an
 * AdapterLoadTask on a new thread. A missing URL, exhausted retries, a non-200 status, an empty
 * body or a parse failure ends the callback without any notification.
 */
package ads.mediation;

import android.app.Activity;

import app.ads3.AdvertisingIdFetcher;
import app.ads3.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class AdRequestCallback implements AdvertisingIdFetcher.AdIdCallback {
  public final Activity activity;
  /**
   * The constructor sets muid to an empty string and nothing here changes it.
   */
  public final String mediaId, muid;
  public final int[] spotNos;
  public final String baseUrl;
  public final MediaTypeSource config;

  public AdRequestCallback(Activity activity, MediaTypeSource config, String mediaId, String baseUrl, int[] spotNos) {
    this.activity = activity;
    this.mediaId = mediaId;
    this.spotNos = spotNos;
    this.baseUrl = baseUrl;
    this.config = config;
    this.muid = "";
  }

  @Override
  public final void onResult(String id) {
    // The lock is held through the whole retry loop, so a second callback waits until this one
    // finishes. The sleeps alone add up to 30 × 15 s = 450 s when every attempt fails.
    synchronized (InterstitialController.requestLock) {
      // The id has to be stored before the URL is built, because buildSpotUrl reads uid to add the
      // uid parameters.
      InterstitialController.uid = id;
      String requestUrl = InterstitialController.buildSpotUrl(this.activity, this.mediaId, this.spotNos, this.baseUrl);
      // With no URL there is nothing to request, and no retry is made.
      if (requestUrl == null) {
        return;
      }

      HttpRequest.HttpResponse response = null;
      HttpRequest request;

      final AdConfig adConfig;
      HashMap<String, String> headers;

      headers = new HashMap<>();
      headers.put("User-Agent", InterstitialController.userAgent);

      // Retries every 15 seconds, up to 30 attempts
      for (int count = 0; count < 30; ++count) {
        request = new HttpRequest(requestUrl, 30000, headers);
        response = request.execute();

        if (response != null) {
          break;
        } else {
          try {
            Thread.sleep(15000);
          } catch (InterruptedException e) {
            // Restores the interrupt flag so the thread still shows as interrupted, then gives up
            // without a response.
            Thread.currentThread().interrupt();
            return;
          }
        }
      }

      // Reached when all 30 attempts returned no response.
      if (response == null) {
        return;
      }

      String body = response.body;
      if (response.statusCode == 200) {
        if (body != null && body.length() > 0) {
          adConfig = AdConfig.parse(body);
          // A null result means the body could not be turned into a configuration, so no adapters
          // are loaded.
          if (adConfig == null) {
            return;
          }

          // The map is built and the load thread started from the UI thread; the HTTP work above
          // runs on the caller's thread.
          this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
              ArrayList<AdNetworkConfig> configs = adConfig.configs;
              Iterator<AdNetworkConfig> configIterator = configs.iterator();
              // Collects the distinct adapter names
              HashMap<String, Object> adapterClasses = new HashMap<>();
              while (configIterator.hasNext()) {
                // Map keys remove repeats. For example, configs naming A, B, A give the keys {A,
                // B}, and the iteration order is the HashMap's, not the order in the response.
                adapterClasses.put(configIterator.next().className, null);
              }

              Iterator<String> adapterIterator = adapterClasses.keySet().iterator();
              // The key iterator is consumed by the task on its own thread, and this code does not
              // change the map after handing it over.
              new Thread(new AdapterLoadTask(
                      adConfig,
                      adapterIterator,
                      config, activity, configs
              )).start();
            }
          });
        }
      }
    }
  }
}
