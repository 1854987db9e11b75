/*
 * A Runnable that sends one beacon of a shown ad as a GET request to the URL that UrlBuilder
 * builds from the playback state. The URL is built when run is called, so it reflects the state's
 * fields at that moment. Each instance has its own Sender.
 */
package ad.report;

import androidx.annotation.NonNull;

import ad.init.DeviceInfo;
import ad.tracking.AdPlaybackState;
import app.net.Sender;
import app.time.Clock;

/** Sends one beacon of a shown ad to the ad server. */
public final class ReportEvent implements Runnable {
    @NonNull public final AdPlaybackState info;
    @NonNull public final DeviceInfo deviceInfo;
    @NonNull public final Clock clock;
    @NonNull public final UrlBuilder urlBuilder;
    @NonNull public final Sender sender = new Sender(10000);

    public ReportEvent(@NonNull AdPlaybackState info, @NonNull DeviceInfo deviceInfo, @NonNull Clock clock,
                       @NonNull UrlBuilder urlBuilder) {
        this.info = info;
        this.deviceInfo = deviceInfo;
        this.clock = clock;
        this.urlBuilder = urlBuilder;
    }

    @Override
    public void run() {
        // No headers or body are passed; the event and the ad's ids travel in the query.
        sender.send(urlBuilder.buildBeaconUrl(info), "GET", null, null);
    }
}
