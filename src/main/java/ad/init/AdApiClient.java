/*
 * Sends one ad check to the server as a JSON POST and turns the answer into either parsed ad
 * details or an AdError for the caller's FetchCallback. The request is built from the app id, the
 * device's user id and the plan's slot, sound and OMID state. The send returns its result
 * directly, so fetchAd runs on the caller's thread until the answer is in. Each instance also
 * starts two background HandlerThreads, one for reports and one for beacons. As a snapshot
 * observer, it takes the ignored error codes from each snapshot that carries a configuration
 * update.
 */
package ad.init;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import ad.asset.AdPlan;
import ad.load.AdSnapshot;
import ad.load.SnapshotObserver;
import ad.report.UrlBuilder;
import app.ad.model.AdDetails;
import app.net.HttpResponse;
import app.net.Sender;
import app.time.Clock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Set;

/**
 * The SDK's link to the ad server: asks it for an ad (the ad check), and queues beacons and error
 * reports on background threads. Error codes the configuration names are not reported.
 */
public final class AdApiClient implements SnapshotObserver {
    /** Hears the outcome of one ad check. */
    public interface FetchCallback {
        /**
         * answer is the chosen item's details object serialized again by JSONObject, not a slice
         * of the raw response body.
         */
        void onFetched(@NonNull AdDetails details, @NonNull String answer);

        void onError(@NonNull AdError error);
    }

    /**
     * Volatile because onSnapshot replaces the whole set from whichever thread delivers snapshots,
     * while other threads read it. It stays empty until the first snapshot with a configuration.
     */
    @NonNull public volatile Set<Integer> ignoredErrorCodes = Collections.emptySet();
    /**
     * Work posted here runs in order on the "ad-report" thread.
     */
    @NonNull public final Handler reportQueue;
    @NonNull public final Handler beaconQueue;
    @NonNull public final DeviceInfo deviceInfo;
    @NonNull public final Clock clock;
    @NonNull public final UrlBuilder utils;
    @NonNull public final Sender sender;
    @NonNull public final String baseUrl;
    @NonNull public final String appId;

    public AdApiClient(@NonNull String baseUrl, @NonNull String appId, @NonNull DeviceInfo deviceInfo,
                       @NonNull Clock clock, @NonNull UrlBuilder utils, @NonNull Sender sender) {
        this.baseUrl = baseUrl;
        this.appId = appId;
        this.deviceInfo = deviceInfo;
        this.clock = clock;
        this.utils = utils;
        this.sender = sender;
        // Each queue has its own thread, so work on one never waits behind the other.
        this.reportQueue = new Handler(startThread("ad-report"));
        this.beaconQueue = new Handler(startThread("ad-beacon"));
    }

    private static Looper startThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        // getLooper() waits until the new thread has prepared its looper, so the Handler is never
        // built on a null looper.
        return thread.getLooper();
    }

    @Override
    public void onSnapshot(@NonNull AdSnapshot snapshot) {
        // A snapshot with no configuration leaves the current set in place.
        if (snapshot.update != null) {
            ignoredErrorCodes = snapshot.update.ignoredErrorCodes;
        }
    }

    /**
     * Runs the ad check for the plan's slot and hands the first ad the server answers with to the
     * callback: 403 is a bad app id, an empty body no fill, type 0 means not to show and 1 that the
     * request is suppressed.
     */
    public void fetchAd(@NonNull AdPlan plan, @NonNull FetchCallback callback) {
        String body;
        try {
            body = new JSONObject()
                    .put("app_id", appId)
                    .put("slot_id", plan.slot.slotId)
                    .put("request_id", plan.slot.requestId)
                    .put("format", plan.slot.format.code)
                    .put("uid", deviceInfo.userId)
                    .put("sound", plan.viewabilityState.isEnabled())
                    .put("omid_version", plan.requestInfo.omidVersion == null ? JSONObject.NULL : plan.requestInfo.omidVersion)
                    .put("omid_state", plan.requestInfo.omidState)
                    .toString();
        } catch (JSONException e) {
            callback.onError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_JSON_ERROR, null, e, null));
            return;
        }
        app.state.HostState<HttpResponse> sent = sender.send(baseUrl + "/ad/check", "POST", body,
                "application/json;charset=utf-8");
        // Transport failures pass on the sender's own error unchanged.
        if (!sent.isSuccess) {
            callback.onError(sent.error);
            return;
        }
        HttpResponse response = sent.value;
        // 403 is tested before the general 4xx branch. Integer division groups the codes, so 404
        // gives 4 and a client error, and 503 gives 5 and a server error. 2xx and 3xx fall through
        // to the body checks.
        if (response.code == 403) {
            callback.onError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_BAD_APP_ID, null, null, null));
        } else if (response.code / 100 == 5) {
            callback.onError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NETWORK_SERVER_ERROR, null, null, null));
        } else if (response.code / 100 == 4) {
            callback.onError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NETWORK_CLIENT_ERROR, null, null, null));
        } else if (response.body() == null || response.body().isEmpty()) {
            callback.onError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NO_FILL, null, null, null));
        } else {
            try {
                JSONObject json = new JSONObject(response.body());
                // getInt throws when "type" is missing or not a number, which ends in the JSON
                // error below.
                int type = json.getInt("type");
                if (type == 0) {
                    callback.onError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_SERVER_RESPONDS_NOT_TO_SHOW_AD, null, null, null));
                } else if (type == 1) {
                    callback.onError(new AdError(AdErrorCode.AD_CHECK_ERROR_SUPPRESSED, null, null, null));
                } else {
                    // Any type other than 0 or 1, for example 2, reads the items, and only the
                    // first item is used.
                    JSONArray items = json.getJSONArray("items");
                    if (items.length() == 0) {
                        callback.onError(new AdError(AdErrorCode.AD_CHECK_ERROR_WIN_AD_LIST_EMPTY, null, null, null));
                    } else {
                        JSONObject details = items.getJSONObject(0).getJSONObject("details");
                        callback.onFetched(AdResponseParser.parseDetails(details), details.toString());
                    }
                }
            } catch (JSONException e) {
                // A missing or mistyped key anywhere in the body or in parseDetails ends here, so
                // each path makes exactly one callback call.
                callback.onError(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_JSON_ERROR, null, e, null));
            }
        }
    }
}
