/*
 * A Runnable that reports an ad-ending error by sending one GET request to the error URL that
 * UrlBuilder builds from the tracking snapshot. The URL is built when run is called, not at
 * construction, and each instance has its own Sender.
 */
package ad.report;

import androidx.annotation.NonNull;

import ad.init.DeviceInfo;
import ad.tracking.AdTrackingSnapshot;
import app.net.Sender;
import app.time.Clock;

/** Reports the error that ended an ad to the ad server. */
public final class ErrorReport implements Runnable {
    @NonNull public final AdTrackingSnapshot snapshot;
    @NonNull public final DeviceInfo deviceInfo;
    @NonNull public final Clock clock;
    @NonNull public final UrlBuilder utils;
    @NonNull public final Sender sender = new Sender(10000);

    public ErrorReport(@NonNull AdTrackingSnapshot snapshot, @NonNull DeviceInfo deviceInfo, @NonNull Clock clock,
                       @NonNull UrlBuilder utils) {
        this.snapshot = snapshot;
        this.deviceInfo = deviceInfo;
        this.clock = clock;
        this.utils = utils;
    }

    @Override
    public void run() {
        // No headers or body are passed; everything the server needs is in the URL's query.
        sender.send(utils.buildErrorUrl(snapshot), "GET", null, null);
    }
}
