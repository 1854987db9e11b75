/*
 * Drives native ad loading for one activity and ad spot. buildRequestUrl turns app, device and
 * network state into request parameters; FetchTask sends the request, and the response lands in
 * handleAdLoaded or in handleMediationResponse, which creates an adapter by reflection and starts
 * it on the UI thread. Each failed mediation attempt calls retry, which excludes the failed
 * network ID, counts the attempt and posts a new FetchTask until the retries run out and
 * notifyFailure tells the listener. The exclusion list and the network and group IDs persist
 * between attempts so the next request can name them.
 */
package bellevio.mediation;

import adapters.MediationAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Display;

import app.ads3.ExcludedDeviceCheck;
import app.ads3.HttpUtils;
import app.ads4.AdUrlKey;
import app.ads4.AdUrlProvider;

import adloader.NativeAdListener;

import com.jalreza.nativead.ImageLoadTask;
import com.jalreza.nativead.NativeAdItem;

import logging.Logger;
import common.ReflectionUtils;

import network.NetworkClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public final class NativeAdLoader {
    public final Activity activity;
    public final String appId;
    public final int adSpotNo;
    public final String packageName;

    public NetworkClient helper;
    public int retryCount = 0;
    public boolean loading = false;
    /**
     * Network IDs that failed during the current load; sent as exclude_network and cleared only by
     * handleAdLoaded.
     */
    public ArrayList<String> excludedNetworks = new ArrayList<String>();
    /**
     * IDs from the last mediation response, -1 when the response lacked them; retry and
     * buildRequestUrl read them.
     */
    public int currentNetworkId = -1;
    public int groupId = -1;
    public int forceGroupId = -1;
    public NativeAdListener listener = null;
    public MediationAdapter mediationAdapter;
    public ArrayList<NativeAdItem> ads = new ArrayList<NativeAdItem>();

    /**
     * Shared by every loader; buildRequestUrl takes its base URL from the first entry of this
     * provider's store.
     */
    public static AdUrlProvider config = new AdUrlProvider();

    public NativeAdLoader(Activity activity, String appId, int adSpotNo) {
        this.activity = activity;
        this.appId = appId;
        this.adSpotNo = adSpotNo;
        this.packageName = activity.getPackageName();
    }

    /**
     * A success clears the exclusion list and the retry count, so the next load starts fresh. The listener hears of
     * the ad once its icon and image, each fetched on its own thread, are in place.
     */
    public static void handleAdLoaded(NativeAdLoader loader, NativeAdItem ad) {
        loader.excludedNetworks.clear();
        loader.loading = false;
        loader.retryCount = 0;
        loader.ads.add(ad);
        final NativeAdListener listener = loader.listener;
        if (listener != null) {
            final BellevioNativeAdView view = new BellevioNativeAdView(ad, loader.activity);
            ImageLoadTask.loadAll(loader.activity, ad, view, new Runnable() {
                @Override
                public final void run() {
                    listener.onLoad(view);
                }
            });
        }
    }

    public static String buildRequestUrl(NativeAdLoader loader, String adId) {
        HashMap<String, String> params = new HashMap<String, String>();

        // Platform-related parameters
        int orientationValue = 2;
        params.put("platform", "webview");
        params.put("ut", Integer.toString(new Random().nextInt()));
        params.put("origin", loader.packageName);
        params.put("app_id", loader.appId);
        params.put("ad_spot_no", Integer.toString(loader.adSpotNo));
        // Only the first two characters of the locale string are sent, so en_US gives en.
        params.put("locale", Locale.getDefault().toString().substring(0, 2));

        // Advertising ID
        if (adId != null) {
            params.put("id", "google");
            params.put("uid", adId);
        }

        params.put("sdk_vendor", "bellevio");
        params.put("sdk_version", Integer.toString(21407));
        params.put("secure", "1");
        params.put("model", Build.MODEL);
        params.put("osv", Build.VERSION.RELEASE);
        params.put("connt", HttpUtils.getConnectionType(loader.activity.getApplicationContext()));

        // Orientation detection
        params.put("orientation",
            (loader.activity.getResources().getConfiguration().orientation == orientationValue) ? "landscape" : "portrait");

        // Screen size scaled by the display density
        Activity context = loader.activity;
        Display display = context.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Pixels are divided by the density to give dp: 1080 at density 3.0 gives 360.
        int widthDp = (int) (width / context.getResources().getDisplayMetrics().density);
        params.put("sw", String.valueOf(widthDp));

        int heightDp = (int) (height / context.getResources().getDisplayMetrics().density);
        params.put("sh", String.valueOf(heightDp));

        // DPI
        params.put("dpi", String.valueOf((int) (float) loader.activity.getResources().getDisplayMetrics().densityDpi));

        // Carrier name
        params.put("carrier", ((TelephonyManager) loader.activity.getSystemService("phone")).getNetworkOperatorName());

        // App version code
        Context ctx = loader.activity;
        PackageManager pm = ctx.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            // From API 28 the long version code is read and narrowed to int, keeping its low 32
            // bits; a missing package gives 0.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = (int) pi.getLongVersionCode();
            } else {
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        params.put("appVer", String.valueOf(versionCode));

        // Video availability check
        params.put("novideo", "0");
        // On excluded devices this put replaces the default 0 in the map.
        if (ExcludedDeviceCheck.isExcludedDevice()) {
            params.put("novideo", "1");
        }

        // Build excluded_network list (previously attempted networks)
        StringBuilder networksStr = new StringBuilder();
        ArrayList<String> networks = loader.excludedNetworks;

        for (String network : networks) {
            networksStr.append(network).append(",");
        }

        String networksResult = networksStr.toString();
        if (!networksResult.equals("")) {
            // Remove trailing comma
            String trimmed = networksResult.substring(0, networksResult.length() - 1);
            params.put("exclude_network", trimmed);
        }

        // Force group and delete_log_network parameters
        ArrayList<String> excludedNetworksList = loader.excludedNetworks;
        // force_group and delete_log_network are sent only once retry has excluded some network.
        if (!excludedNetworksList.isEmpty()) {
            int forceGroup = loader.forceGroupId;
            if (forceGroup != -1) {
                params.put("force_group", String.valueOf(forceGroup));
            }

            // Both IDs must be known: group 3 and network 12 give delete_log_network=3,12.
            if (loader.groupId != -1 && loader.currentNetworkId != -1) {
                StringBuilder deleteLog = new StringBuilder();
                deleteLog.append(loader.groupId).append(",").append(loader.currentNetworkId);

                String deleteLogStr = deleteLog.toString();
                if (!deleteLogStr.equals("")) {
                    params.put("delete_log_network", deleteLog.toString().substring(0, deleteLogStr.length()));
                }
            }
        }

        // Optional: MCC/MNC
        try {
            // The SIM operator string splits into a three-digit MCC and the rest as MNC: 23415
            // gives mcc 234 and mnc 15. A string shorter than three characters or with non-digits
            // throws and is ignored, though an MCC already stored stays.
            TelephonyManager tm = (TelephonyManager) loader.activity.getSystemService("phone");
            String simOperator = tm.getSimOperator();
            if (simOperator != null) {
                params.put("mcc", String.valueOf(Integer.parseInt(simOperator.substring(0, 3))));
                params.put("mnc", String.valueOf(Integer.parseInt(simOperator.substring(3, simOperator.length()))));
            }
        } catch (Exception e) {
            // MCC/MNC parsing failed - continue without them
        }

        // The casts require store to be a list whose first element is a map holding the AD key.
        String baseUrl = (String) ((HashMap) ((ArrayList) config.store).get(0)).get(AdUrlKey.AD);
        return HttpUtils.appendParams(baseUrl, params);
    }

    public static void handleMediationResponse(NativeAdLoader loader, JSONObject json) {
        HashMap<String, String> params = new HashMap<String, String>();

        try {
            // getJSONObject and getString throw when med, class or params is missing, and every
            // such failure ends in retry.
            JSONObject mediationConfig = json.getJSONObject("med");
            String className = mediationConfig.getString("class");
            JSONObject paramsJson = mediationConfig.getJSONObject("params");

            // Parse params into HashMap
            Iterator<String> keys = paramsJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString coerces non-string values to text, so numbers and booleans in params
                // arrive as strings.
                params.put(key, paramsJson.getString(key));
            }

            // Parse optional network tracking IDs
            if (json.has("id")) {
                loader.currentNetworkId = Integer.parseInt(json.getString("id"));
            } else {
                loader.currentNetworkId = -1;
            }

            if (json.has("gid")) {
                loader.groupId = Integer.parseInt(json.getString("gid"));
            } else {
                loader.groupId = -1;
            }

            if (json.has("fgid")) {
                loader.forceGroupId = Integer.parseInt(json.getString("fgid"));
            } else {
                loader.forceGroupId = -1;
            }

            // Instantiate the mediation adapter by class name
            loader.mediationAdapter = ReflectionUtils.createInstance(
                "com.jalreza.nativead.mediationadapter." + className,
                params);

            // A null adapter counts as a failed attempt; a created one is started on the UI thread
            // by StartLoaderTask.
            if (loader.mediationAdapter != null) {
                loader.activity.runOnUiThread(new StartLoaderTask(loader));
            } else {
                loader.retry();
            }
        } catch (Exception e) {
            loader.retry();
        }
    }

    /**
     * Retries are capped at 10 per load: counts 0 through 9 each allow one more FetchTask, and a
     * call made with the count at 10 reports failure instead.
     */
    public final void retry() {
        int MAX_RETRIES = 10;

        if (MAX_RETRIES <= retryCount) {
            notifyFailure();
        } else {
            retryCount++;

            // Exclude the failed network from subsequent attempts
            if (currentNetworkId != -1) {
                excludedNetworks.add(String.valueOf(currentNetworkId));
            }

            try {
                // FetchTask is posted to the main looper, so its first stage runs on the UI
                // thread; the network request itself runs later on its own thread.
                Handler handler = new Handler(activity.getMainLooper());
                FetchTask fetchTask = new FetchTask(this);

                handler.post(fetchTask);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public final void notifyFailure() {
        // Reset retry state
        retryCount = 0;
        loading = false;

        // Notify listener of failure
        if (listener != null) {
            listener.onFailed(3);
        }
    }
}
