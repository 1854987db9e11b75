/*
 * Builds the beacon, click and error-report URLs on the ad server. Each starts from base, which
 * joins baseUrl and the path and adds app_id and uid. Each method then appends its own parameters
 * through Uri.Builder, which encodes the values. Optional parameters are added only when their
 * source is present.
 */
package ad.report;

import android.net.Uri;

import androidx.annotation.NonNull;

import ad.init.DeviceInfo;
import ad.tracking.AdPlaybackState;
import ad.tracking.AdTrackingSnapshot;

import java.util.Map;

/**
 * Builds the SDK's beacon, error report and click URLs on the ad server: the event code and the
 * ad's ids go in the query.
 */
public final class UrlBuilder {
    @NonNull public final String baseUrl;
    @NonNull public final String appId;
    @NonNull public final DeviceInfo deviceInfo;

    public UrlBuilder(@NonNull String baseUrl, @NonNull String appId, @NonNull DeviceInfo deviceInfo) {
        this.baseUrl = baseUrl;
        this.appId = appId;
        this.deviceInfo = deviceInfo;
    }

    private Uri.Builder base(String path) {
        // baseUrl and path are joined by plain string concatenation, so a baseUrl ending in a
        // slash would produce a double slash before the path.
        return Uri.parse(baseUrl + path).buildUpon()
                .appendQueryParameter("app_id", appId)
                .appendQueryParameter("uid", deviceInfo.userId);
    }

    /** The beacon for one event of a shown ad. */
    @NonNull
    public String buildBeaconUrl(@NonNull AdPlaybackState info) {
        // sound is 1 only when the player's ViewabilityState resolves to enabled. player carries
        // the player type's code, and ccid carries the creative id's key string.
        Uri.Builder b = base("/beacon")
                .appendQueryParameter("code", String.valueOf(info.adType))
                .appendQueryParameter("ccid", info.adData.ccId.toKeyString())
                .appendQueryParameter("slot", info.requestInfo.slotId)
                .appendQueryParameter("req", info.requestInfo.requestId)
                .appendQueryParameter("screen", String.valueOf(info.count))
                .appendQueryParameter("player", String.valueOf(info.playerType.code))
                .appendQueryParameter("sound", info.playerConfig.isEnabled() ? "1" : "0")
                .appendQueryParameter("ct", String.valueOf(info.startTimeMs))
                .appendQueryParameter("vr", String.valueOf(info.volume));
        // th is added only when a threshold config exists, joined as type-duration-ratio. For
        // example, type 1, duration 2000 and ratio 0.5 give "1-2000-0.5".
        if (info.thresholdConfig != null) {
            b.appendQueryParameter("th", info.thresholdConfig.type + "-" + info.thresholdConfig.duration
                    + "-" + info.thresholdConfig.ratio);
        }
        if (info.extras != null) {
            // Extras are appended after the fixed parameters, and String.valueOf turns a null key
            // or value into "null". appendQueryParameter never replaces an earlier parameter, so
            // an extra that reuses a fixed name adds a second value.
            for (Object o : info.extras.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                b.appendQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return b.build().toString();
    }

    /** The click URL: the server records the click and redirects to the ad's landing page. */
    @NonNull
    public String buildUrl(@NonNull AdPlaybackState info) {
        Uri.Builder b = base("/click")
                .appendQueryParameter("ccid", info.adData.ccId.toKeyString())
                .appendQueryParameter("slot", info.requestInfo.slotId)
                .appendQueryParameter("sent", info.sent ? "1" : "0");
        // clickThroughUrl wins over landingUrl, and when both are null the to parameter is left
        // out.
        String to = info.adData.clickThroughUrl != null ? info.adData.clickThroughUrl : info.adData.landingUrl;
        if (to != null) b.appendQueryParameter("to", to);
        return b.build().toString();
    }

    /** The report of an error that ended an ad. */
    @NonNull
    public String buildErrorUrl(@NonNull AdTrackingSnapshot snapshot) {
        // Both the error code's numeric value and its enum constant name are sent.
        Uri.Builder b = base("/beacon/error")
                .appendQueryParameter("code", String.valueOf(snapshot.error.code.value))
                .appendQueryParameter("name", snapshot.error.code.name())
                .appendQueryParameter("slot", snapshot.requestInfo.slotId)
                .appendQueryParameter("ct", String.valueOf(snapshot.timestamp));
        // ccid is added only when the snapshot carries the ad's data.
        if (snapshot.adData != null) b.appendQueryParameter("ccid", snapshot.adData.ccId.toKeyString());
        return b.build().toString();
    }
}
