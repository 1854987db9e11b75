/*
 * Loads and tracks one interstitial spot. A load starts at retryLoad, which runs waitForLoadTask
 * on a new thread. That task polls for up to 15 s until AdConfig.instance and loadingDone are set,
 * then posts back to the handler to build the ad request and run DistributionRequestTask.
 * onPostExecute parses the JSON into currentAd and chooses a mediation adapter, a VAST video or an
 * HTML page. Every failure leads to retryLoad(false), and a 204 leads to retryLoad(true). Listener
 * turns player events into tracking reports through sendReport and into adapter callbacks on the
 * UI thread. The static fields are shared with AdRequestCallback and AdapterLoadTask, and the
 * constructor requires initMediaId to be set to the same media id already.
 */
package ads.mediation;

import logging.Logger;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.telephony.TelephonyManager;

import app.ads3.ActivityChecker;
import app.ads3.ApiError2;
import app.ads3.HttpRequest;
import app.ads3.HttpUtils;
import app.ads4.AdUrlKey;
import app.ads4.VideoAdUrlProvider;
import app.ads3.AdUtils;

import com.jalreza.interstitial.BellevioInterstitialException;
import com.jalreza.interstitial.BellevioInterstitialMediationAdapter;
import com.jalreza.interstitial.HtmlInterstitial;
import com.jalreza.videoincentive.IncentivizedVideo;

import controller.AdInfo;

import ad.video.cache.VideoAd;
import ad.video.cache.VideoDownloadTask;
import ad.video.cache.VideoListener;

import network.NetworkClient;

import sdk.init.SdkModule;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InterstitialController {
  public Activity activity;

  public String mediaId;
  public int spotNo;

  /**
   * Replaced by every 200 response with a body, whether or not it parsed. sendReport reads its
   * ids, and retryLoad reads them to exclude the ad.
   */
  public AdInfo currentAd;
  public SdkModule currentAdapter;
  public NetworkClient mediationTracker;

  /**
   * Holds "nid|gid" pairs of ads that failed and sends them as excl_ids on each request. The code
   * here only ever adds to this list.
   */
  public ArrayList<String> excludedIds = new ArrayList<>();
  public ArrayList<String> impressionUrls = new ArrayList<>();

  public static String uid, initMediaId;
  public static String userAgent;
  public static VideoAdUrlProvider urlProvider = new VideoAdUrlProvider();

  public static Location lastLocation;
  public static ArrayList<Integer> spotIds = new ArrayList<>();
  /**
   * Filled by AdapterLoadTask. The request builder reads it while synchronized on the set and
   * sends it as "tps".
   */
  public static HashSet<String> adapterNames = new HashSet<>();

  public static Object adapterLock = new Object(), requestLock = new Object();
  public static Boolean loadingDone = false;
  /**
   * True once notifyLoaded has run, and false again after a close or a play failure. While it is
   * true, retryLoad reports the load again instead of requesting a new ad.
   */
  public boolean shown = false;
  /**
   * Stops a second wait task from starting while one load is in progress; it is cleared when the
   * wait times out or a response arrives.
   */
  public boolean loading = false;

  /**
   * Lets only one waitForLoadTask per controller run at a time.
   */
  public Object threadLock = new Object();

  public static boolean playing;

  public HtmlInterstitial htmlController;
  public IncentivizedVideo videoController;

  public BellevioInterstitialMediationAdapter adapter;

  /**
   * Two separate Listener instances: this one serves video playback and fallbackListener serves
   * the HTML interstitial.
   */
  public VideoListener callbackListener = new Listener();
  public ErrorListener fallbackListener = new Listener();
  // The networks that a load may still try, and the copy that one load works through.
  public ArrayList<String> candidates = new ArrayList<>();
  public ArrayList<String> loadQueue;

  /**
   * The no-argument Handler binds to the Looper of the thread that builds the controller, so that
   * thread must have one. The request building runs there, not on the wait thread.
   */
  public Handler handler = new Handler();
  // Waits up to 15 seconds for the adapters to be ready, then requests an ad.
  public Runnable waitForLoadTask = new Runnable() {
    @Override
    public final void run() {
      synchronized (threadLock) {
        // Each pass checks once and then sleeps 1 s, so there are 15 checks over about 15 s. An
        // interrupt is logged and the loop moves on to the next check without sleeping.
        for (int count = 0; count < 15; ++count) {
          try {
            // Both conditions are needed: the configuration from the spot request and the adapter
            // loading signalled by AdapterLoadTask.
            if (AdConfig.instance != null && loadingDone) {
              handler.post(new Runnable() {
                @Override
                public final void run() {
                  String baseUrl = urlProvider.getUrl(AdUrlKey.AD);

                  HashMap<String, String> params = new HashMap<>();
                  params.put("app_id", mediaId);
                  params.put("spot_no", Integer.toString(spotNo));
                  params.put("muid", "");

                  // uid comes from the advertising id callback; until it arrives, both uid
                  // parameters are left out.
                  if (uid != null) {
                    params.put("uid", uid);
                    params.put("uid_type", "google");
                  }

                  params.put("origin", activity.getPackageName());
                  params.put("sdk_ver", Integer.toString(21407));

                  StringBuilder idString = new StringBuilder();
                  String excludeIds, excludeStr;
                  // Joins the pairs and trims the trailing comma. For example, ["3|7", "5|2"]
                  // gives "3|7,5|2,", which becomes "3|7,5|2"; with no pairs the parameter is left
                  // out.
                  for (String idPair : excludedIds) {
                    idString.append(idPair).append(",");
                  }

                  excludeIds = idString.toString();
                  if (!excludeIds.isEmpty()) {
                    excludeStr = excludeIds.substring(0, excludeIds.length() - 1);
                    params.put("excl_ids", excludeStr);
                  }

                  params.put("osv", android.os.Build.VERSION.RELEASE);
                  params.put("device", android.os.Build.MODEL);
                  params.put("ua", userAgent);
                  params.put("locale", Locale.getDefault().toString());
                  params.put("locale_id", String.valueOf(AdConfig.lid));
                  params.put("cb", Integer.toString(new Random().nextInt()));

                  StringBuilder adapterString = new StringBuilder();
                  synchronized (adapterNames) {
                    for (String adapter : adapterNames) {
                      adapterString.append(adapter).append(",");
                    }
                  }

                  // The same trimming applies to the adapter names, but "tps" is always sent, as
                  // an empty string when no adapter is ready.
                  String adapters = adapterString.length() > 0 ? adapterString.substring(0, adapterString.length() - 1) : "";
                  params.put("tps", adapters);

                  params.put("connt", HttpUtils.getConnectionType(activity.getApplicationContext()));
                  params.put("supports", "med,vast,html");

                  if (lastLocation != null) {
                    params.put("lat", String.valueOf(lastLocation.getLatitude()));
                    params.put("long", String.valueOf(lastLocation.getLongitude()));
                    params.put("acc", String.valueOf(lastLocation.getAccuracy()));
                  }

                  // Splits the SIM operator into its first three digits and the rest, and parsing
                  // to int drops leading zeros. For example, "12345" gives mcc 123 and mnc 45. A
                  // short or non-numeric value throws and only these two parameters are skipped.
                  try {
                    TelephonyManager telephonyManager = (TelephonyManager)activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                    String networkOperator = telephonyManager.getSimOperator();

                    if (networkOperator != null) {
                      int temp = Integer.parseInt(networkOperator.substring(0, 3));
                      params.put("mcc", String.valueOf(temp));

                      temp = Integer.parseInt(networkOperator.substring(3, networkOperator.length()));
                      params.put("mnc", String.valueOf(temp));
                    }
                  } catch (Exception e) {}

                  String requestUrl = HttpUtils.appendParams(baseUrl, params);
                  // The request runs in the background, and its result is handled in onPostExecute
                  // on the UI thread.
                  new DistributionRequestTask(userAgent).execute(new String[]{requestUrl});
                }
              });

              return;
            }

            Thread.sleep(1000);
          } catch (InterruptedException e) {
            Logger.logException(e);
          }
        }

        // Nothing became ready within the 15 checks, so loading is cleared to let retryLoad start
        // again. The retry counts toward the limit of 30.
        loading = false;
        retryLoad(false);
      }
    }
  };

  /**
   * Counts consecutive failed loads; notifyLoaded resets it, and so does reaching the limit.
   */
  public int retryCount = 0;

  // Requests the next ad up to 30 times; after that, or when aborted, reports the failure.
  public final void retryLoad(boolean abort) {

    // For example, after 30 counted failures the next call reports the failure through
    // FailedNotifier and resets the count. A 204 response passes abort and gets the same result at
    // once.
    if (retryCount >= 30 || abort) {
      retryCount = 0;
      if (adapter != null) {
        activity.runOnUiThread(new FailedNotifier(this, adapter));
      }

      return;
    }

    ++retryCount;
    if (currentAd != null) {
      // Excludes the ad that just failed from the next request; for example, nid 5 and gid 2 are
      // stored as "5|2".
      excludedIds.add(currentAd.nid + "|" + currentAd.gid);
    }

    // If a load is already running, only the counter and the exclusions change.
    if (!loading) {
      // An ad already loaded is reported again instead of requesting a new one.
      if (shown) {
        notifyLoaded(spotNo);
      } else {
        loading = true;
        new Thread(waitForLoadTask).start();
      }
    }
  }

  public InterstitialController(Activity activity, String mediaId, int spotNo) {
    this.activity = activity;
    this.mediaId = mediaId;
    this.spotNo = spotNo;

    // If initMediaId is still null, equals returns false and the constructor throws, so
    // initialization with the same media id must come first.
    if (!mediaId.equals(initMediaId)) {
      throw new BellevioInterstitialException("Media Id is not match. Now you set MEDIA-ID " + mediaId + ". But init MEDIA-ID is " + initMediaId);
    }
  }

  /**
   * Builds the spot request URL used by AdRequestCallback. Spot numbers are joined with commas:
   * {1, 4, 9} gives "1,4,9", one spot gives no comma, and an empty array gives "". Unlike the ad
   * request, it sends no exclusions, adapters or "supports".
   */
  public static String buildSpotUrl(Activity activity, String mediaId, int[] spotNo, String baseUrl) {
    HashMap<String, String> params = new HashMap<>();
    params.put("app_id", mediaId);

    StringBuilder spotNos = new StringBuilder();
    for (int i = 0; i < spotNo.length; ++i) {
      spotNos.append(spotNo[i]);

      if (i != spotNo.length - 1) {
        spotNos.append(',');
      }
    }

    params.put("spot_nos", spotNos.toString());

    if (uid != null) {
      params.put("uid", uid);
      params.put("uid_type", "google");
    }

    params.put("sdk_ver", Integer.toString(21407));
    params.put("osv", android.os.Build.VERSION.RELEASE);
    params.put("device", android.os.Build.MODEL);
    params.put("ua", userAgent);
    params.put("locale", Locale.getDefault().toString());
    params.put("cb", Integer.toString(new Random().nextInt()));
    params.put("connt", HttpUtils.getConnectionType(activity.getApplicationContext()));

    if (lastLocation != null) {
      params.put("lat", String.valueOf(lastLocation.getLatitude()));
      params.put("long", String.valueOf(lastLocation.getLongitude()));
      params.put("acc", String.valueOf(lastLocation.getAccuracy()));
    }

    // Gets mcc and mnc from the SIM operator in the same way as the ad request; any failure only
    // drops them.
    try {
      TelephonyManager telephonyManager = (TelephonyManager)activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
      String networkOperator = telephonyManager.getSimOperator();

      if (networkOperator != null) {
        int temp = Integer.parseInt(networkOperator.substring(0, 3));
        params.put("mcc", String.valueOf(temp));

        temp = Integer.parseInt(networkOperator.substring(3, networkOperator.length()));
        params.put("mnc", String.valueOf(temp));
      }
    } catch (Exception e) {
    }

    return HttpUtils.appendParams(baseUrl, params);
  }

  /**
   * Sends the ON_LOAD report only when the ad is not yet shown; a repeat call while shown still
   * notifies the adapter without reporting again.
   */
  public final void notifyLoaded(int spotNo) {
    if (!this.shown) {
      VideoAdUrlProvider provider = urlProvider;
      if (provider != null) {
        String reportUrl = provider.getUrl(AdUrlKey.ON_LOAD);
        sendReport(reportUrl, null);
      }
    }

    // Resets the load state so the next load starts with a fresh retry count.
    this.loading = false;
    this.retryCount = 0;
    this.shown = true;

    if (this.adapter != null) {
      activity.runOnUiThread(new LoadedNotifier(this.adapter, spotNo));
    }
  }

  /**
   * Reports FAIL_PLAY with the error's code and message, then clears playing and shown so the next
   * retryLoad requests a new ad instead of reusing this one.
   */
  public final void notifyPlayFailed(ApiError2 error) {
    VideoAdUrlProvider provider = urlProvider;
    if (provider != null) {
      String reportUrl = provider.getUrl(AdUrlKey.FAIL_PLAY);
      sendReport(reportUrl, error);
    }

    playing = false;
    this.shown = false;

    if (this.adapter != null) {
      activity.runOnUiThread(new StartFailedNotifier(this, this.adapter));
    }
  }

  /**
   * Reports CLOSE, clears the show state and passes the close to the adapter callback on the UI
   * thread.
   */
  public final void notifyClosed() {
    VideoAdUrlProvider provider = urlProvider;
    if (provider != null) {
      String reportUrl = provider.getUrl(AdUrlKey.CLOSE);
      sendReport(reportUrl, null);
    }

    this.shown = false;
    playing = false;

    final BellevioInterstitialMediationAdapter listener = this.adapter;
    if (listener != null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public final void run() {
          listener.onClose(spotNo);
        }
      });
    }
  }

  /**
   * Appends "?gid=..&nid=..&rid=..&trk=.." to the report URL, plus ecode and a URL-encoded edesc
   * when there is an error. The URL therefore must not carry a query of its own. Nothing is sent
   * without a current ad.
   */
  public final void sendReport(String reportUrl, ApiError2 error) {
    if (this.currentAd == null) {
      return;
    }

    String formatted;
    if (error == null) {
      formatted = String.format(Locale.getDefault(), "%s?gid=%d&nid=%d&rid=%s&trk=%s", reportUrl, this.currentAd.gid, this.currentAd.nid, this.currentAd.rid, this.currentAd.trk);

      String muid = "";
      if (!AdUtils.isNullOrEmpty(muid)) {
        formatted = String.format(Locale.getDefault(), "%s&muid=%s", formatted, muid);
      }
    } else {
      // This text is kept as the description if encoding the message throws.
      String encodedMessage = "encode_error";
      try {
        encodedMessage = URLEncoder.encode(error.getMessage(), "UTF-8");
      } catch (UnsupportedEncodingException e) {
      }

      formatted = String.format(Locale.getDefault(), "%s?gid=%d&nid=%d&rid=%s&trk=%s&ecode=%d&edesc=%s", reportUrl, this.currentAd.gid, this.currentAd.nid, this.currentAd.rid, this.currentAd.trk, error.getIntCode(), encodedMessage);

      String muid = "";
      if (!AdUtils.isNullOrEmpty(muid)) {
        formatted = String.format(Locale.getDefault(), "%s&muid=%s", formatted, muid);
      }
    }

    // The report is sent in the background; its result is only logged.
    new ReportSender().execute(new String[]{formatted});
  }

  /**
   * Hears the shown video or HTML ad and passes each event on to the adapter on the UI thread, with its report.
   */
  public final class Listener implements VideoListener, ErrorListener {
    public final InterstitialController controller = InterstitialController.this;

    @Override
    public final void onStart() {
      // A start is handled as a show, so each call sends one impression report.
      onShow();
    }

    @Override
    public final void onShow() {
      report(AdUrlKey.IMPRESSION);
      if (adapter != null) {
        activity.runOnUiThread(new AdStartTask(controller, adapter));
      }
    }

    /** A video played to its end: its finish and its incentive are reported. */
    @Override
    public final void onFinished() {
      report(AdUrlKey.FINISH);
      report(AdUrlKey.INCENTIVE);
      if (adapter != null) {
        activity.runOnUiThread(new FinishedNotifier(controller, adapter));
      }
    }

    @Override
    public final void onClick() {
      report(AdUrlKey.TRANSITION);
      final BellevioInterstitialMediationAdapter listener = adapter;
      if (listener != null) {
        activity.runOnUiThread(new Runnable() {
          @Override
          public final void run() {
            listener.onClick(spotNo);
          }
        });
      }
    }

    @Override
    public final void onClose() {
      notifyClosed();
    }

    @Override
    public final void onPlaybackFailed(ApiError2 error) {
      notifyPlayFailed(error);
    }

    @Override
    public final void onShowFailed(ApiError2 error) {
      notifyPlayFailed(error);
    }

    /**
     * Does nothing when there is no URL provider; sendReport also drops the report when there is
     * no current ad.
     */
    private void report(AdUrlKey key) {
      VideoAdUrlProvider provider = urlProvider;
      if (provider != null) {
        sendReport(provider.getUrl(key), null);
      }
    }
  }

  /**
   * Fetches one ad decision for this controller and turns it into a loaded ad or a retry.
   */
  public final class DistributionRequestTask extends AsyncTask {
    public String adType, userAgent;
    public int timeoutMs;

    public VideoListener listener;
    public ErrorListener errorListener;

    public DistributionRequestTask(String agent) {
      userAgent = agent;
      // Uses a fixed 30 s request timeout, and the ad type defaults to interstitial.
      timeoutMs = 30000;
      adType = "instl";

      // Null listeners make onPostExecute fall back to the controller's two Listener instances.
      listener = null;
      errorListener = null;
    }

    @Override
    public final Object doInBackground(Object[] params) {
      String url = ((String[]) params)[0];

      HashMap<String, String> headers = new HashMap<>();
      headers.put("User-Agent", this.userAgent);

      HttpRequest request = new HttpRequest(((String[]) params)[0], this.timeoutMs, headers);
      HttpRequest.HttpResponse response = request.execute();
      // A failed request waits 1.5 s before returning, because onPostExecute retries straight
      // away.
      if (response == null) {
        try {
          Thread.sleep(1500);
        } catch (InterruptedException e) {
          Logger.logException(e);
        }
      }

      return response;
    }

    @Override
    public final void onPostExecute(Object result) {
      final HttpRequest.HttpResponse response = (HttpRequest.HttpResponse) result;
      // Cleared before any retryLoad below, so that a retry can start a new wait task.
      loading = false;

      if (this.listener == null) {
        this.listener = callbackListener;
      }

      if (this.errorListener == null) {
        this.errorListener = fallbackListener;
      }

      if (response == null) {
        retryLoad(false);
      } else {
        String body = response.body;
        int code = response.statusCode;

        if (code == 200) {
          if (body != null && body.length() > 0) {
            final Activity act = activity;
            AdInfo ad = new AdInfo();
            ad.type = this.adType;
            ad.params = new HashMap<>();

            try {
              // gid, nid, rid, trk and spid are required; if any is missing a JSONException is
              // thrown and caught, valid stays unset, and the load is retried.
              JSONObject json = new JSONObject(body);
              ad.gid = json.getInt("gid");
              ad.nid = json.getInt("nid");
              ad.rid = json.getString("rid");
              ad.trk = json.getString("trk");
              json.getInt("spid");

              MediaTypeSource format;
              if (ad.type.equals("instl")) {
                format = new MediaTypes();
              } else {
                if (!ad.type.equals("vrm")) {
                  throw new JSONException("Dist response has wrong type.");
                }

                format = new MediaTypes();
                if (json.has("reward")) {
                  JSONObject reward = json.getJSONObject("reward");
                  reward.getString("currency");
                  reward.getString("amount");
                }
              }

              // Formats are tried in order: a mediation object under the media-type key, then a
              // "type" equal to the VAST type, then HTML for interstitials only. Anything else is
              // rejected.
              if (json.has(format.getMediaType())) {
                // Mediated ad: adapter class name and its parameters
                JSONObject mediation = json.getJSONObject(format.getMediaType());
                ad.adapterClass = mediation.getString("class");
                mediation.getString("class");

                if (mediation.has("params")) {
                  JSONObject adapterParams = mediation.getJSONObject("params");
                  Iterator<String> keys = adapterParams.keys();
                  while (keys.hasNext()) {
                    String key = keys.next();
                    String value = adapterParams.getString(key);
                    ad.params.put(key, value);
                  }
                }
              } else if (json.has("type") && json.getString("type").equals(format.getVastType())) {
                ad.videoAd = AdUtils.parseVastAd(act, body);
                ad.isVast = format.getVastType().equals("vast");
                ad.vastPlayer = format.getVastType().equals("vast");
              } else {
                // Rejects a response that is not an interstitial or has no HTML key.
                if (!ad.type.equals("instl") || !json.has(format.getHtmlType())) {
                  throw new JSONException("Dist response has wrong med.");
                }

                if (json.has("html")) {
                  ad.html = json.getString("html");
                }

                if (json.has("preload")) {
                  json.getBoolean("preload");
                }

                if (json.has("imp")) {
                  JSONArray impressions = json.getJSONArray("imp");
                  for (int index = 0; index < impressions.length(); index++) {
                    String impression = impressions.getString(index);
                    ad.impressionUrls.add(impression);
                  }
                }
              }

              ad.valid = true;
            } catch (JSONException e) {
              Logger.logException(e);
            } catch (Exception e) {
              Logger.logException(e);
            }

            // Stored even when invalid, so the reports and exclusions that follow use this
            // response's ids.
            currentAd = ad;
            if (currentAd != null && currentAd.valid) {
              ad = currentAd;
              VideoListener callback = this.listener;
              ErrorListener fallback = this.errorListener;

              // Clears the previous adapter and players before choosing how to present the new ad.
              currentAdapter = null;
              htmlController = null;
              videoController = null;

              StringBuilder buffer = new StringBuilder();
              buffer.append("com.jalreza.interstitial.mediationadapter.").append(ad.adapterClass);
              String className = buffer.toString();

              // An adapter is built by reflection with its no-argument constructor. It is used
              // only if getDependencies lists the ad type; for example, an adapter listing "instl"
              // is accepted for an interstitial.
              if (ad.adapterClass != null) {
                SdkModule module = null;
                String type = ad.type;

                try {
                  SdkModule candidate = (SdkModule) Class.forName(className).getConstructor().newInstance();

                  String[] deps = candidate.getDependencies();
                  if (Arrays.asList(deps).contains(type)) {
                    module = candidate;
                  }
                } catch (ClassNotFoundException e) {
                  Logger.logError(className +
                          " is not found. Please make sure adapter has been added to the library.");
                } catch (Exception e) {
                  Logger.logException(e);
                }

                currentAdapter = module;
                if (module != null) {
                  if (mediationTracker == null) {
                    mediationTracker = new NetworkClient();
                  }

                  // The module is initialized, and this path calls neither notifyLoaded nor
                  // retryLoad.
                  module.initialize();
                } else {
                  retryLoad(false);
                }
              } else {
                if (ad.videoAd != null) {
                  // The video path needs the fullscreen activity to be declared in the manifest;
                  // without it the load is retried.
                  if (!ActivityChecker.hasActivities(activity.getApplicationContext(), "com.jalreza.videoincentive.BellevioFullscreenActivity")) {
                    Logger.logError("There has no definition of the BelleVio's activity in AndroidManifest.xml. Please check the manual.");
                    retryLoad(false);
                  } else {
                    if (videoController == null) {
                      videoController = new IncentivizedVideo(activity, mediaId, spotNo);
                      videoController.listener = callback;
                    }

                    videoController.isVast = ad.isVast;
                    videoController.vastPlayer = ad.vastPlayer;

                    VideoAd videoAd = ad.videoAd;
                    if (videoAd != null) {
                      // A download starts only when none is running, and VideoDownloadTask runs it
                      // on its own thread.
                      if (!videoController.downloading) {
                        videoController.downloading = true;
                        videoController.videoAd = videoAd;
                        videoController.shown = false;

                        Activity actvt = videoController.context;
                        String adId = videoAd.adId;

                        Thread videoDownloader = new Thread(new VideoDownloadTask(actvt, videoController, adId));
                        videoDownloader.start();
                      }
                    } else {
                      retryLoad(false);
                    }
                  }
                } else if (ad.html != null) {
                  if (!ActivityChecker.hasActivities(activity.getApplicationContext(), "com.jalreza.interstitial.BellevioInterstitialHtmlActivity")) {
                    Logger.logError("There has no definition of the BelleVio's activity in AndroidManifest.xml. Please check the manual.");
                    retryLoad(false);
                  } else {
                    // htmlController was cleared above, so a new HTML interstitial is normally
                    // built here; the ad is reported as loaded only when a fallback listener is
                    // set.
                    if (htmlController == null) {

                      ArrayList<String> info = ad.impressionUrls;
                      htmlController = new HtmlInterstitial(activity, mediaId, spotNo, ad.html, info);
                      htmlController.listener = fallback;

                      if (fallback != null) {
                        InterstitialController.this.notifyLoaded(InterstitialController.this.spotNo);
                      }
                    } else {
                      retryLoad(false);
                    }
                  }
                } else {
                  retryLoad(false);
                }
              }
            } else {
              retryLoad(false);
            }
          } else {
            retryLoad(false);
          }
        } else {
          // A 204 aborts the load: retryLoad(true) reports the failure at once instead of
          // retrying.
          if (code == 204) {
            retryLoad(true);
          } else {
            retryLoad(false);
          }
        }
        // Reached only when a response arrived; a null response returns after its retry.
        super.onPostExecute(result);
      }
    }

    @Override
    public final void onPreExecute() {
      super.onPreExecute();
    }
  }
}
