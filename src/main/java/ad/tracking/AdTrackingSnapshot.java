/*
 * Freezes an error together with the request, player state and a timestamp, plus the ad and its
 * last impression time when an asset is given. A null asset leaves both adData and
 * lastImpressionTime null.
 */
package ad.tracking;

import androidx.annotation.NonNull;

import ad.asset.AdAssets;
import request.AdRequestParams;
import ad.init.AdError;
import app.ad.model.AdDetails;
import ad.viewability.ViewabilityState;

public final class AdTrackingSnapshot {

    public final AdDetails adData;
    @NonNull public final AdRequestParams requestInfo;
    @NonNull public final AdError error;
    public final Long lastImpressionTime;
    @NonNull public final ViewabilityState playerConfig;
    public final long timestamp;

    public AdTrackingSnapshot(
            AdAssets asset,
            @NonNull AdRequestParams requestInfo,
            @NonNull AdError error,
            @NonNull ViewabilityState playerConfig,
            long timestamp) {
        Long lastImpressionTime = null;
        this.adData = asset == null ? null : asset.details;
        if (asset != null) {
            long time;
            // The read happens under the asset's monitor, the same lock ImpressionListener holds
            // when it writes this field, so the value seen is the latest one written.
            synchronized (asset) {
                time = asset.lastImpressionTime;
            }
            lastImpressionTime = time;
        }
        this.requestInfo = requestInfo;
        this.error = error;
        this.playerConfig = playerConfig;
        this.timestamp = timestamp;
        this.lastImpressionTime = lastImpressionTime;
    }

}
